/*
 * Opens a dialog that lists the status choices from R.array.status_array, each paired by position
 * with one of four icons. Picking an item goes to StatusPickerListener, and cancel just closes the
 * dialog.
 */
package app.cruise

import android.view.View
import androidx.appcompat.app.AlertDialog
import app.log.ImageListAdapter
import de.lordenor.sailogy.R

class ChangeStatusClickListener(val owner: SailoxxMapFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        // The adapter pairs icons with the status strings by index, so this order must follow the
        // order of status_array.
        val imgs = intArrayOf(R.drawable.status_on_ground, R.drawable.status_sailing, R.drawable.status_motor, R.drawable.anchor)

        val adb = AlertDialog.Builder(owner.context!!)
        adb.setTitle(R.string.change_status)
        val context = owner.context!!
        val wish_array = owner.resources.getStringArray(R.array.status_array)
        val adapter = ImageListAdapter(context, wish_array, imgs)
        val listener = StatusPickerListener(this)
        // dialog list adapter and its item click listener
        adb.setAdapter(adapter, listener)
        adb.setNegativeButton(android.R.string.cancel, null)
        adb.show()
    }
}
