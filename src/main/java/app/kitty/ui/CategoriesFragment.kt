/*
 * Shows a kitty's bookings grouped by category in an expandable list. onCreate reads the kitty id
 * from the arguments, and onCreateView opens a Realm. onViewCreated then looks up the Member,
 * fills the group list and attaches the adapter. onDestroyView closes the Realm. The groups list
 * is shared state: refreshGroups edits it in place and the inner adapter reads it on every call.
 * That is why onHiddenChanged refreshes it and notifies the adapter each time the fragment is
 * shown again.
 */
package app.kitty.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ExpandableListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.kitty.model.Booking2
import app.kitty.model.Member
import app.kitty.model.TransactionType
import de.lordenor.sailogy.R
import de.lordenor.sailogy.kitty.views.ValueTextView
import io.realm.Realm
import java.text.DateFormat
import kotlin.properties.Delegates

/**
 * Key under which newInstance stores the id; DisperseOpenClickListener also uses it as the intent
 * extra key for the same id.
 */
const val KITTY_ID_KEY = "kitty_id"

class CategoriesFragment : Fragment() {

    companion object {
        val TAG = CategoriesFragment::class.java.simpleName

        /**
         * The id goes into the arguments bundle, so it is read back in onCreate even when the
         * system re-creates the fragment.
         */
        fun newInstance(kittyId: Int): CategoriesFragment =
            CategoriesFragment().apply {
                arguments = Bundle().apply {
                    putInt(KITTY_ID_KEY, kittyId)
                }
            }
    }

    /**
     * Assigned in onCreateView and closed in onDestroyView; Delegates.notNull throws if it is read
     * before onCreateView has run.
     */
    private var realm: Realm by Delegates.notNull()
    private var kitty: Member by Delegates.notNull()
    /**
     * Stays null when the fragment was created without arguments.
     */
    private var kittyId: Int? = null

    /**
     * New groups are only ever appended. On the first refresh the order follows kitty.tags with
     * the deposit group last, and groups that appear later go after the existing ones.
     */
    private val groups = ArrayList<CategoryGroup>()

    override fun onDestroyView() {
        super.onDestroyView()
        realm.close()
    }

    /**
     * Runs after onCreateView, so realm is already assigned. If no Member has the id, no adapter
     * is attached and the list stays empty.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val member = realm.where(Member::class.java).equalTo("id", kittyId).findFirst()
        if (member != null) {
            kitty = member
            refreshGroups()
            view.findViewById<ExpandableListView>(R.id.listView_categories).apply {
                setAdapter(CategoriesAdapter())
            }
            return
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            kittyId = it.getInt(KITTY_ID_KEY)
        }
    }

    /**
     * Updates groups in place instead of rebuilding it, so existing groups keep their positions. A
     * tag with bookings gets its group's list replaced, or a new group appended; a tag with no
     * bookings has its group removed.
     */
    private fun refreshGroups() {
        for (tag in kitty.tags) {
            val tagBookingsAction = kitty.bookings
                .filter { booking -> booking.label == tag }
            // Copied into an ArrayList because CategoryGroup needs a mutable list that later
            // refreshes can clear and refill.
            val tagBookings = ArrayList(tagBookingsAction)
            val tagIndex = groups.indexOfFirst { group -> group.category == tag }
            if (tagBookings.isEmpty()) {
                if (tagIndex != -1) groups.removeAt(tagIndex)
                continue
            }
            if (tagIndex != -1) {
                groups[tagIndex].bookings.clear()
                groups[tagIndex].bookings.addAll(tagBookings)
            } else
                groups.add(CategoryGroup(tag, tagBookings))
        }
        val unlabeledBookingsAction = kitty.bookings
            .filter { booking -> booking.transactionType == TransactionType.Deposit }
        val unlabeledBookings = ArrayList(unlabeledBookingsAction)
        // The deposit group carries no marker. It is recognised as a group whose name is not a tag
        // and whose first booking is a deposit, and getGroupView uses the same test to choose its
        // total.
        val unlabeledIndex = groups.indexOfFirst { group ->
            group.category !in kitty.tags &&
                group.bookings.firstOrNull()?.transactionType == TransactionType.Deposit
        }
        if (unlabeledBookings.isEmpty()) {
            if (unlabeledIndex != -1) groups.removeAt(unlabeledIndex)
        }
        else if (unlabeledIndex != -1) {
            groups[unlabeledIndex].bookings.clear()
            groups[unlabeledIndex].bookings.addAll(unlabeledBookings)
        }
        else
            groups.add(CategoryGroup(getString(R.string.deposit), unlabeledBookings))
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        realm = Realm.getDefaultInstance()
        return inflater.inflate(R.layout.fragment_kitty_categories, container, false)
    }

    /**
     * A fragment that is hidden and shown again gets no new view, so bookings changed meanwhile
     * are picked up here. If there is no view or adapter yet, nothing happens.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if (!hidden) {
            val adapter = view?.findViewById<ExpandableListView>(R.id.listView_categories)
                ?.expandableListAdapter as? CategoriesAdapter ?: return
            refreshGroups()
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * The bookings list is mutable so refreshGroups can replace its contents while the adapter
     * keeps reading the same object.
     */
    class CategoryGroup(val category: String, val bookings: ArrayList<Booking2>)

    inner class CategoriesAdapter : BaseExpandableListAdapter() {
        override fun getChild(groupPosition: Int, childPosition: Int): Any = groups[groupPosition]
            .bookings[childPosition]

        /**
         * Every child and group id is 0, matching hasStableIds returning false.
         */
        override fun getChildId(groupPosition: Int, childPosition: Int): Long {
            return 0
        }

        override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup?): View {
            val booking = groups[groupPosition].bookings[childPosition]
            val view = (convertView
                ?: LayoutInflater.from(context).inflate(R.layout.item_kitty_booking_category, parent, false))
            // Formats "date - member description" and trims it. A deposit with no member and no
            // description yields "date -  ", which trim turns into "date -". A non-deposit booking
            // without a description shows the no-booking text instead.
            val description = String.format("%s - %s %s",
                DateFormat.getInstance().format(booking.date),
                booking.member?: "",
                if (booking.description.isNotEmpty()) booking.description
                else if (booking.transactionType != TransactionType.Deposit) getString(R.string.no_booking_text) else ""
            ).trim()
            view.findViewById<TextView>(R.id.textView_description).text = description
            // With the kitty's currency, the fraction goes in the kitty column and the second
            // value is reset, which clears whatever a recycled convertView still shows. Otherwise,
            // the amount is shown in the kitty currency and the fraction in the booking's own
            // currency.
            if (booking.currency == kitty.currency) {
                view.findViewById<ValueTextView>(R.id.textView_kitty_value).showValue(booking.fraction.toFloat(), booking.currency)
                view.findViewById<ValueTextView>(R.id.textView_value).reset()
            }
            else {
                view.findViewById<ValueTextView>(R.id.textView_kitty_value).showValue(booking.amount.toFloat(), kitty.currency)
                view.findViewById<ValueTextView>(R.id.textView_value).showValue(booking.fraction.toFloat(), booking.currency, false)
            }
            return view
        }

        override fun getChildrenCount(groupPosition: Int): Int = groups[groupPosition]
            .bookings.size

        override fun getGroup(groupPosition: Int): Any = groups[groupPosition]

        override fun getGroupCount(): Int = groups.size

        override fun getGroupId(groupPosition: Int): Long = 0

        override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup?): View {
            val groupItem = groups[groupPosition]
            val view = convertView
                ?: LayoutInflater.from(context).inflate(R.layout.item_kitty_header_category, parent, false)
            view.findViewById<TextView>(R.id.textView_category).text = groupItem.category
            // The deposit group's total comes from depositTotal; each tag group's total comes from
            // categoryTotal for its name.
            val total = if (groupItem.category !in kitty.tags &&
                groupItem.bookings.firstOrNull()?.transactionType == TransactionType.Deposit)
                kitty.depositTotal()
            else
                kitty.categoryTotal(groupItem.category)
            view.findViewById<ValueTextView>(R.id.textView_category_value).showValue(total.toFloat(), kitty.currency)
            return view
        }

        override fun hasStableIds(): Boolean = false

        override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean = false
    }
}
