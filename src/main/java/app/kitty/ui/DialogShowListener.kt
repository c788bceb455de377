/*
 * Once the dialog is shown, replaces its positive button's click handler with a
 * CurrencyConfirmListener, so the dialog closes only when that listener dismisses it.
 */
package app.kitty.ui

import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog

class DialogShowListener(val helper: CurrencyConverterFragment, val dialog: AlertDialog, val view: View) : DialogInterface.OnShowListener {
    override fun onShow(di: DialogInterface?) {
        val button = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
        button.setOnClickListener(CurrencyConfirmListener(this))
    }
}
