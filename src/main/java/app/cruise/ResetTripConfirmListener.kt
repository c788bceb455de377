/*
 * Calls resetTrip on the owning listener's fragment when the confirm button is pressed.
 */
package app.cruise

import android.content.DialogInterface

class ResetTripConfirmListener(private val owner: ResetTripClickListener): DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        owner.fragment.resetTrip()
    }
}
