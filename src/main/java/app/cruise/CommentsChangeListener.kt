package app.cruise

import androidx.recyclerview.widget.RecyclerView
import app.ResourceIds
import app.cruise.model.Comment
import de.lordenor.sailogy.sailoxx.WaypointCommentsActivity

class CommentsChangeListener(val activity: WaypointCommentsActivity) : e.b.x<app.realm.H<Comment>> {
    override fun a(t: app.realm.H<Comment>, changeSet: e.b.w) {
        // Passes the last index of the changed result; an empty result gives -1.
        activity.findViewById<RecyclerView>(ResourceIds.recyclerView_comments).h(t.size - 1)
    }
}
