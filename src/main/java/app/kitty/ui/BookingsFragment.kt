/*
 * Shows one kitty's bookings as a list grouped by day, plus its deposit, withdrawal and current
 * totals, and sends taps on rows to editing or deleting. The kitty is loaded by id from a Realm
 * instance opened in onCreateView and closed in onDestroyView. reloadBookings rebuilds the flat
 * items list of headers and bookings. refreshSums then tells the adapter to redraw and refills the
 * totals, and every call site runs the two in that order. BookingClickListener reaches back
 * through BookingViewHolder.outerFragment to call editBookingFrom. An OK result for request code 1
 * or 2 triggers the same reload.
 */
package app.kitty.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ResourceIds
import app.kitty.model.Booking2
import app.kitty.model.BookingCategory
import app.kitty.model.Member as Kitty
import de.lordenor.sailogy.R
import de.lordenor.sailogy.kitty.BookingActivity
import de.lordenor.sailogy.kitty.isSameDay
import de.lordenor.sailogy.kitty.views.ValueTextView
import io.realm.Realm
import java.text.DateFormat
import java.util.Date
import kotlin.properties.Delegates

class BookingsFragment : Fragment() {
    companion object {
        private val TAG = BookingsFragment::class.java.simpleName

        fun getTag(): String {
            return TAG
        }

        /**
         * Puts the id in the fragment arguments so it survives fragment re-creation. onCreate
         * reads it back under the same "kitty_id" key.
         */
        fun newInstance(kittyId: Int): BookingsFragment {
            val fragment = BookingsFragment()
            val bundle = Bundle()
            bundle.putInt("kitty_id", kittyId)
            fragment.arguments = bundle

            return fragment
        }
    }

    /**
     * Created lazily by findCachedView and cleared in onDestroyView, so a later view hierarchy
     * never receives views from an earlier one.
     */
    private var viewCache: HashMap<Int?, View?>? = null
    /**
     * Opened for each view lifecycle in onCreateView. kitty is a managed object from this Realm,
     * so it may only be read while the Realm is open.
     */
    var realm: Realm by Delegates.notNull()

    var kitty: Kitty by Delegates.notNull()
    private var kittyId: Int? = null

    /**
     * Backs BookingsAdapter: a HeaderItem for each day, followed by that day's BookingItem
     * entries. BookingClickListener indexes it with adapter positions.
     */
    val items: ArrayList<ListItem> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If there are no arguments, kittyId stays null.
        arguments?.let {
            kittyId = it.getInt("kitty_id")
        }
    }

    /**
     * Checks the cache first, then falls back to findViewById on the root view and stores the
     * result. Before a view exists it returns null without caching anything.
     */
    fun findCachedView(id: Int): View? {
        var cache = viewCache
        if (cache == null) {
            cache = HashMap()
            viewCache = cache
        }
        var view = cache[id]
        if (view == null) {
            val root = this.view ?: return null
            view = root.findViewById<View>(id)
            cache[id] = view
        }

        return view
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        realm = Realm.getDefaultInstance()

        return inflater.inflate(R.layout.fragment_kitty_bookings, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val query = realm.where(Kitty::class.java)
        query.equalTo("id", kittyId)
        // If no kitty has this id, setup stops here and the list, the listener and the sums stay
        // unset.
        kitty = query.findFirst() ?: return

        // Setup bookings list
        val recyclerView = findCachedView(ResourceIds.recyclerView_bookings) as RecyclerView
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = BookingsAdapter()

        (findCachedView(ResourceIds.button_disperse) as Button).setOnClickListener(DisperseOpenClickListener(this))

        // refreshSums must follow, because it is also what notifies the adapter of the rebuilt
        // items.
        reloadBookings()
        refreshSums()
    }

    /**
     * Hide and show transactions do not recreate the view, so the list and totals are rebuilt here
     * when the fragment becomes visible again.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if (!hidden) {
            this.reloadBookings()
            this.refreshSums()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This pairs with getDefaultInstance in onCreateView; kitty must not be touched after this
        // point.
        realm.close()

        viewCache?.clear()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request code 1 is used when editing a booking
        when (requestCode) {
            2, 1 -> {
                // Only RESULT_OK reloads; a cancelled result leaves the list as it was.
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        reloadBookings()
                        refreshSums()
                    }
                }
            }
        }
    }

    /**
     * Walks the bookings in the kitty's order and inserts a HeaderItem whenever a booking falls on
     * a different day from the last header. For example, bookings at Mon 10:00, Mon 14:00 and Tue
     * 09:00 give Header(Mon), Booking, Booking, Header(Tue), Booking. It does not notify the
     * adapter.
     */
    fun reloadBookings() {
        items.clear()

        var compareDate: Date? = null

        for (booking in kitty.bookings.toList()) {
            if (compareDate == null || !isSameDay(booking.date, compareDate)) {
                items.add(HeaderItem(booking.date))
                compareDate = booking.date
            }
            items.add(BookingItem(booking))
        }
    }

    /**
     * Forces a full rebind of the list, then shows the kitty's deposit, withdrawal and overall
     * totals in the kitty's currency, converted to Float for ValueTextView.
     */
    fun refreshSums() {
        val recyclerView = findCachedView(ResourceIds.recyclerView_bookings) as RecyclerView
        recyclerView.adapter?.notifyDataSetChanged()


        // Update values
        (findCachedView(ResourceIds.textView_sum_deposits) as ValueTextView).showValue(kitty.depositTotal().toFloat(), kitty.currency)
        (findCachedView(ResourceIds.textView_sum_withdraws) as ValueTextView).showValue(kitty.withdrawalTotal().toFloat(), kitty.currency)
        (findCachedView(ResourceIds.textView_current_value) as ValueTextView).showValue(kitty.total().toFloat(), kitty.currency)
    }

    inner class BookingsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount(): Int {
            return items.size
        }

        /**
         * The item supplies the type, 0 for a header and 1 for a booking, which must match the
         * branches in onCreateViewHolder and onBindViewHolder.
         */
        override fun getItemViewType(position: Int): Int {
            return items[position].getViewType()
        }

        /**
         * Any type other than 0 gets the booking row layout.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return when (viewType) {
                0 -> {
                    val v = LayoutInflater.from(parent.context).inflate(R.layout.item_kitty_header_date, parent, false)
                    HeaderViewHolder(v)
                }
                else -> {
                    val v = LayoutInflater.from(parent.context).inflate(R.layout.item_kitty_booking, parent, false)
                    BookingViewHolder(v)
                }
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when (items[position].getViewType()) {
                0 -> {
                    val item = items[position] as HeaderItem
                    val vh = holder as HeaderViewHolder
                    val textView = vh.itemView.findViewById<TextView>(ResourceIds.textView_date)
                    textView.text = DateFormat.getDateInstance().format(item.date)
                }
                1 -> {
                    val item = items[position] as BookingItem
                    val vh = holder as BookingViewHolder
                    val view = vh.itemView

                    vh.itemView.findViewById<TextView>(ResourceIds.textView_time).text = DateFormat.getTimeInstance(DateFormat.SHORT).format(item.booking.date)

                    // trim drops the trailing newline when the description is empty. Category Food
                    // with a null label and an empty description becomes "Food:".
                    vh.itemView.findViewById<TextView>(ResourceIds.textView_description).text = java.lang.String.format("%s: %s\n%s",
                            item.booking.localizedCategory(requireContext()), item.booking.label ?: "", item.booking.description).trim()

                    // INVISIBLE keeps the icon's space in the row when there is no partner. The
                    // click listener is set in either case.
                    view.findViewById<ImageView>(ResourceIds.imageView).visibility = if (item.booking.partner == null) View.INVISIBLE else View.VISIBLE
                    view.findViewById<ImageView>(ResourceIds.imageView).setOnClickListener(ReceiptClickListener(vh, item.booking))

                    // With the same currency, fraction is shown as the kitty value and the second
                    // field is reset, so a recycled row loses its old value. Otherwise amount is
                    // shown in the kitty's currency and fraction in the booking's own currency.
                    if (item.booking.currency == kitty.currency) {
                        view.findViewById<ValueTextView>(ResourceIds.textView_kitty_value).showValue(item.booking.fraction.toFloat(), item.booking.currency)
                        view.findViewById<ValueTextView>(ResourceIds.textView_value).reset()
                    } else {
                        view.findViewById<ValueTextView>(ResourceIds.textView_kitty_value).showValue(item.booking.amount.toFloat(), kitty.currency)
                        view.findViewById<ValueTextView>(ResourceIds.textView_value).showValue(item.booking.fraction.toFloat(), item.booking.currency, false)
                    }
                }
            }
        }

        inner class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            init {
                // The underline is set once, when the holder is created. It persists through
                // recycling because binding changes only the text.
                val textView = view.findViewById<TextView>(ResourceIds.textView_date)
                textView.paintFlags = textView.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            }
        }

        inner class BookingViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            init {
                // BookingClickListener reads the adapter position at click time, so a recycled
                // holder acts on the item it currently shows.
                view.setOnClickListener(BookingClickListener(this))
                view.setOnLongClickListener(BookingDetailsClickListener(this))
            }

            /**
             * Lets listener classes outside the fragment reach items, editBookingFrom and the
             * fragment's other members.
             */
            fun outerFragment(): BookingsFragment = this@BookingsFragment
        }
    }

    abstract class ListItem {
        abstract fun getViewType(): Int
    }

    class HeaderItem(val date: Date) : ListItem() {
        override fun getViewType(): Int {
            return 0
        }
    }

    class BookingItem(val booking: Booking2) : ListItem() {
        override fun getViewType(): Int {
            return 1
        }
    }

    /**
     * Donation, member payment and dispersal bookings get an error dialog instead of being edited.
     * Any other booking opens the edit screen with request code 1, and an OK result for that code
     * reloads the list.
     */
    fun editBookingFrom(booking: Booking2) {
        if (booking.category == BookingCategory.Donation ||
                booking.category == BookingCategory.MemberPayment ||
                booking.category == BookingCategory.Dispersal) {
            val alertBuilder = AlertDialog.Builder(requireContext())
            alertBuilder.setTitle(R.string.error)
            alertBuilder.setMessage(R.string.booking_edit_error)
            alertBuilder.setPositiveButton(android.R.string.ok, null)
            alertBuilder.show()
            return
        }

        startActivityForResult(BookingActivity.createEditIntent(requireContext(), kitty.id, booking), 1)
    }

    fun confirmDeleteBooking(booking: Booking2) {
        val singleDeleteListener = DeleteOnlyThisListener(this, booking)

        if (booking.category == BookingCategory.Donation ||
                booking.category == BookingCategory.MemberPayment ||
                booking.category == BookingCategory.Dispersal) {

            // Bookings with exactly the same timestamp count as one group. If the booking belongs
            // to this kitty it counts itself, so two or more means at least one sibling. For
            // example, three bookings at one timestamp open a dialog offering All, Only this or
            // Cancel.
            val sameBookings = kitty.bookings.filter { it.date == booking.date }.toList()
            if (sameBookings.size >= 2) {

                val partName = when (booking.category) {
                    BookingCategory.Donation -> getString(R.string.part_donation)
                    BookingCategory.MemberPayment -> getString(R.string.part_member_payment)
                    BookingCategory.Dispersal -> getString(R.string.part_dispersal)
                    else -> ""
                }

                val alertBuilder = AlertDialog.Builder(requireContext())
                alertBuilder.setTitle(getString(R.string.delete_multiple_bookings_title, partName))
                alertBuilder.setMessage(getString(R.string.delete_multiple_bookings_message, partName))
                alertBuilder.setPositiveButton(R.string.all, DeleteAllBookingsListener(this, sameBookings))
                alertBuilder.setNeutralButton(R.string.only_this) { _, _ -> singleDeleteListener() }
                alertBuilder.setNegativeButton(android.R.string.cancel, null)
                alertBuilder.show()

                return
            }
        }

        // Every other case deletes just this booking, without asking first.
        singleDeleteListener()
    }
}
