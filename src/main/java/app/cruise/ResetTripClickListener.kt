/*
 * Asks the user to confirm a trip reset; only the yes button leads on to
 * CruiseDetailsFragment.resetTrip.
 */
package app.cruise

import android.view.View
import androidx.appcompat.app.AlertDialog
import de.lordenor.sailogy.R

class ResetTripClickListener(val fragment: CruiseDetailsFragment): View.OnClickListener {
    override fun onClick(v: View?) {
        val builder = AlertDialog.Builder(fragment.context!!)
        builder.setTitle(R.string.sailoxx_reset_trip)
        builder.setMessage(R.string.are_you_sure)
        // The confirm listener receives this object so it can reach the fragment; cancel only
        // dismisses the dialog.
        builder.setPositiveButton(android.R.string.yes, ResetTripConfirmListener(this))
        builder.setNegativeButton(android.R.string.cancel, null)
        builder.show()
    }
}
