package app.cruise

import android.content.DialogInterface
import app.cruise.model.Waypoint

class StatusPickerListener(val owner: ChangeStatusClickListener) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // which is the status code, so R.array.status_array and the icons follow the codes.
        val status = Waypoint.WaypointStatus.byCode[which]
        owner.owner.setStatus(status)
    }
}
