/*
 * Dialog button listener that, whatever button index it receives, calls confirmUpload on the
 * upload fragment.
 */
package app.cruise

import android.content.DialogInterface

internal class ConfirmClickListener(private val cruise: SailoxxUploadFragment) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface?, i: Int) {
        cruise.confirmUpload()
    }
}
