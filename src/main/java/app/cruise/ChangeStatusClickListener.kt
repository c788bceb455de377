package app.cruise

import android.view.View
import androidx.appcompat.app.AlertController
import app.log.StatusAdapter
import b.a.a.m
import de.lordenor.sailogy.R

class ChangeStatusClickListener(val owner: SailoxxMapFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Items are picked by index, so icon order must match R.array.status_array and statusList.
        val imgs = intArrayOf(R.drawable.status_on_ground, R.drawable.status_sailing, R.drawable.status_motor, R.drawable.anchor)

        // The !! throws if the fragment has no context.
        val adb = m.a_2(owner.context!!)
        adb.b(R.string.change_status)
        val context = owner.context!!
        val wish_array = owner.resources.getStringArray(R.array.status_array)
        val adapter = StatusAdapter(context, wish_array, imgs)
        val listener = StatusPickerListener(this)
        // dialog list adapter and its item click listener
        val params: AlertController.a_2 = adb.a
        params.w = adapter
        params.x = listener
        adb.b(android.R.string.cancel, null)
        adb.b()
    }
}
