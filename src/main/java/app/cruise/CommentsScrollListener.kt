package app.cruise

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ResourceIds
import app.cruise.model.Waypoint
import de.lordenor.sailogy.sailoxx.WaypointCommentsActivity

class CommentsScrollListener(val activity: WaypointCommentsActivity, val waypoint: Waypoint) : View.OnLayoutChangeListener {
    override fun onLayoutChange(view: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        // Runs after every layout change and scrolls to the last comment's index; with no comments
        // nothing moves.
        if (waypoint.items.size > 0) activity.findViewById<RecyclerView>(ResourceIds.recyclerView_comments).smoothScrollToPosition(waypoint.items.size - 1)
    }
}
