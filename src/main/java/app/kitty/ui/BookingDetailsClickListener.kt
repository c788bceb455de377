package app.kitty.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Long press on a booking row: asks whether to delete the booking.
 */
class BookingDetailsClickListener(private val holder: BookingsFragment.BookingsAdapter.BookingViewHolder) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        // The position is read at click time, so it matches the current items list.
        val position = holder.adapterPosition
        if (position != RecyclerView.NO_POSITION) {
            val booking = (holder.outerFragment().items[position] as BookingsFragment.BookingItem).booking
            holder.outerFragment().confirmDeleteBooking(booking)
        }
        return true
    }
}
