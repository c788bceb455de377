package app.cruise

import android.content.DialogInterface
import app.cruise.model.Waypoint

class StatusPickerListener(val owner: ChangeStatusClickListener) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // which indexes statusList, so its order must match R.array.status_array and the icons.
        val status = Waypoint.WaypointStatus.statusList[which]
        owner.owner.setStatus(status)
    }
}
