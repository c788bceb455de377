/*
 * On a dialog click, asks the host activity for storage and fine location permissions with request
 * code 2, which comes back in its permission result callback.
 */
package app.cruise

import android.Manifest
import android.content.DialogInterface
import androidx.core.app.ActivityCompat

class RequestLocationStorageListener(val owner: SailoxxMapFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        ActivityCompat.requestPermissions(owner.requireActivity(), arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION), 2)

    }
}
