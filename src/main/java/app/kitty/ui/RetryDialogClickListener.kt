/*
 * Runs the owning check's onConfirm on any click, whichever button was pressed.
 */
package app.kitty.ui

import android.content.DialogInterface

class RetryDialogClickListener(private val owner: ExchangeRateCheck) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface?, i: Int) {
        owner.onConfirm.run()
    }
}
