package app.kitty.ui

import android.content.DialogInterface
import app.kitty.model.Booking2

/**
 * Deletes all parts of a multi-part entry in one transaction, then rebuilds the fragment's list
 * and sums.
 */
class DeleteAllBookingsListener(private val fragment: BookingsFragment, private val parts: List<Booking2>) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        fragment.realm.executeTransaction { parts.forEach { it.deleteFromRealm() } }
        fragment.reloadBookings()
        fragment.refreshSums()
    }
}
