/*
 * On a dialog click, asks the host activity for audio recording and storage permissions with
 * request code 8, which comes back in its permission result callback.
 */
package app.cruise

import android.Manifest
import android.content.DialogInterface
import androidx.core.app.ActivityCompat

class RequestAudioStorageListener(val owner: SailoxxMapFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        ActivityCompat.requestPermissions(owner.requireActivity(), arrayOf(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE), 8)

    }
}
