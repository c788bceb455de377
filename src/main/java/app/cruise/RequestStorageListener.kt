/*
 * On a dialog click, asks the host activity for write storage permission alone, with request code
 * 4 to tell its result apart.
 */
package app.cruise

import android.Manifest
import android.content.DialogInterface
import androidx.core.app.ActivityCompat

class RequestStorageListener(val owner: SailoxxMapFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        ActivityCompat.requestPermissions(owner.requireActivity(), arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 4)

    }
}
