package app.kitty.ui

import android.view.View
import app.kitty.model.Booking2
import de.lordenor.sailogy.activities.ScreenSlidePagerActivity

/**
 * Tap on a booking row's receipt icon: shows the receipt photo full screen, titled with the
 * booking's description. Nothing happens for a booking without a photo.
 */
class ReceiptClickListener(private val holder: BookingsFragment.BookingsAdapter.BookingViewHolder, private val booking: Booking2) : View.OnClickListener {
    override fun onClick(v: View) {
        val partner = booking.partner ?: return
        val fragment = holder.outerFragment()
        fragment.startActivity(ScreenSlidePagerActivity.createSingleIntent(fragment.requireContext(), partner, booking.description))
    }
}
