/*
 * Opens the edit flow for a tapped booking row by looking up the holder's current adapter position
 * in the fragment's items list.
 */
package app.kitty.ui

import android.view.View

class BookingClickListener(private val holder: BookingsFragment.BookingsAdapter.BookingViewHolder) : View.OnClickListener {
    override fun onClick(v: View) {
        val position = holder.adapterPosition
        val item = (holder.outerFragment().items[position] as BookingsFragment.BookingItem).booking
        holder.outerFragment().editBookingFrom(item)
    }
}
