package app.waypoint.details

import android.content.DialogInterface

import app.cruise.model.Waypoint

class HighlightSelectListener(val owner: HighlightEditClickListener) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        owner.layout.realmManager.execInTransaction {
            // The row index is the highlight code, and row 0 is the no-highlight entry.
            owner.layout.waypoint.highlightType = Waypoint.HighlightType.fromCode(which)
        }
        owner.layout.realmManager.save(owner.layout.waypoint)
    }
}
