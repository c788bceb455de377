package app.kitty.ui

import app.kitty.model.Booking2

/**
 * Deletes one booking, then rebuilds the fragment's list and sums.
 */
class DeleteOnlyThisListener(private val fragment: BookingsFragment, private val booking: Booking2) : () -> Unit {
    override fun invoke() {
        fragment.realm.executeTransaction { booking.deleteFromRealm() }
        fragment.reloadBookings()
        fragment.refreshSums()
    }
}
