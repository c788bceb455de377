/*
 * Cancels the fragment's running upload when the dialog button this listener is attached to is
 * clicked.
 */
package app.cruise

import android.content.DialogInterface

class DismissDialogListener(val owner: SailoxxUploadFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        owner.cancelUpload()
    }
}
