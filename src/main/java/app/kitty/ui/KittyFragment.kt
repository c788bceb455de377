/*
 * Shows one kitty's deposit, withdrawal and overall totals plus its latest booking, loading the
 * kitty from the default Realm by an integer id passed in the fragment arguments. newInstance
 * stores the id and onCreate reads it back. onCreateView opens the Realm, onViewCreated queries it
 * and onDestroyView closes it, so queries only work between those calls. Buttons hand this
 * fragment to KittyClickListener instances, and updateViews redraws the screen on first display,
 * when the fragment stops being visible, and when request code 1 returns RESULT_OK.
 */
package app.kitty.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.kitty.model.Member as Kitty
import app.kitty.model.TransactionType
import de.lordenor.sailogy.R
import de.lordenor.sailogy.kitty.views.ValueTextView
import io.realm.Realm
import kotlin.properties.Delegates
import unnamed.KittyClickListener
import java.text.DateFormat

class KittyFragment : Fragment() {

    /**
     * A notNull delegate throws IllegalStateException if read before assignment; it is assigned in
     * onCreateView.
     */
    private var realm by Delegates.notNull<Realm>()
    /**
     * Assigned only when onViewCreated finds a matching kitty, and updateViews reads it, so
     * updateViews must not run before that.
     */
    var kitty by Delegates.notNull<Kitty>()

    companion object {
        val TAG: String = KittyFragment::class.java.simpleName

        fun newInstance(kittyId: Int): KittyFragment {
            val fragment = KittyFragment()

            val args = Bundle()
            // This key must match the one read in onCreate.
            args.putInt("kitty_id", kittyId)
            fragment.arguments = args

            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            kittyId = it.getInt("kitty_id")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        realm = Realm.getDefaultInstance()

        return inflater.inflate(R.layout.fragment_kitty, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // findFirst yields null when no kitty has this id, so no listeners are attached and no
        // values are shown.
        realm.where(Kitty::class.java).equalTo("id", kittyId).findFirst()?.let {
            kitty = it

            // listener kinds: 0 = withdraw, 1 = deposit, 2 = last booking
            view.findViewById<Button>(R.id.button_deposit).setOnClickListener(KittyClickListener(1, this))
            view.findViewById<Button>(R.id.button_withdraw).setOnClickListener(KittyClickListener(0, this))
            view.findViewById<ImageButton>(R.id.imageButton_last_booking).setOnClickListener(KittyClickListener(2, this))

            updateViews()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        realm.close()
    }

    fun updateViews() {
        var depositTotal = kitty.depositTotal()
        // Counts come from filtering bookings by type: with 3 deposits and 2 withdrawals, this
        // shows 3 and the withdrawal line shows 2.
        requireView().findViewById<TextView>(R.id.textView_deposit_amount).text = getString(R.string.number_of_deposits, kitty.bookings.filter { it.transactionType == TransactionType.Deposit }.size)
        requireView().findViewById<ValueTextView>(R.id.textView_deposit_value).showValue(depositTotal.toFloat(), kitty.currency, animated = true)

        var withdrawTotal = kitty.withdrawalTotal()
        requireView().findViewById<TextView>(R.id.textView_withdrawal_amount).text = getString(R.string.number_of_expenses, kitty.bookings.filter { it.transactionType == TransactionType.Withdraw }.size)
        requireView().findViewById<ValueTextView>(R.id.textView_withdrawal_value).showValue(withdrawTotal.toFloat(), kitty.currency, animated = true)

        var total = kitty.total()
        requireView().findViewById<ValueTextView>(R.id.textView_kitty_value).showValue(total.toFloat(), kitty.currency, animated = true)

        // The null default is returned for an empty list, which selects the placeholder branch
        // below.
        var lastBooking = kitty.bookings.last(null)
        if(lastBooking != null) {
            requireView().findViewById<TextView>(R.id.textView_last_booking_date).text = DateFormat.getInstance().format(lastBooking.date)
            // Formats as category, colon, member, newline, description; trim only strips the ends,
            // so an empty description leaves "category: member".
            requireView().findViewById<TextView>(R.id.textView_last_booking_description).text = String.format("%s: %s\n%s", lastBooking.localizedCategory(requireContext()), lastBooking.member ?: "", lastBooking.description).trim()
            // INVISIBLE rather than GONE keeps the button's layout space when there is no partner.
            requireView().findViewById<ImageButton>(R.id.imageButton_last_booking).visibility = if(lastBooking.partner != null) View.VISIBLE else View.INVISIBLE
            // With matching currencies, the kitty value shows fraction and the second field is
            // cleared. Otherwise the kitty value shows amount in the kitty currency, and the
            // second field shows fraction in the booking currency.
            if (lastBooking.currency == kitty.currency) {
                requireView().findViewById<ValueTextView>(R.id.textView_last_booking_kitty_value).showValue(lastBooking.fraction.toFloat(), lastBooking.currency)
                view!!.findViewById<ValueTextView>(R.id.textView_last_booking_value).reset()
            } else {
                view!!.findViewById<ValueTextView>(R.id.textView_last_booking_kitty_value).showValue(lastBooking.amount.toFloat(), kitty.currency)
                view!!.findViewById<ValueTextView>(R.id.textView_last_booking_value).showValue(lastBooking.fraction.toFloat(), lastBooking.currency, false)
            }
        } else {
            requireView().findViewById<TextView>(R.id.textView_last_booking_date).text = ""
            requireView().findViewById<TextView>(R.id.textView_last_booking_description).setText(R.string.no_bookings_yet)
            requireView().findViewById<ImageButton>(R.id.imageButton_last_booking).visibility = View.INVISIBLE
            requireView().findViewById<ValueTextView>(R.id.textView_last_booking_kitty_value).reset(true)
            requireView().findViewById<ValueTextView>(R.id.textView_last_booking_value).reset()
        }


    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        // The view check matters because updateViews calls requireView, which throws when no view
        // exists.
        if (!isVisibleToUser && view != null) {
            updateViews()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request code 1 with RESULT_OK triggers a refresh; any other result leaves the views
        // unchanged.
        when (requestCode) {
            1 -> {
                if(resultCode == Activity.RESULT_OK) {
                    updateViews()
                }
            }
        }
    }

    /**
     * Stays null when the fragment was created without arguments.
     */
    private var kittyId: Int? = null

}
