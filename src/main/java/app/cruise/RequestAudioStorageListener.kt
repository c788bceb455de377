package app.cruise

import android.Manifest
import android.content.DialogInterface
import b.h.a.b_2

class RequestAudioStorageListener(val owner: SailoxxMapFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // Request code 8 must match the code checked where the permission result is handled.
        b_2.a(owner.requireActivity(), arrayOf(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE), 8)

    }
}
