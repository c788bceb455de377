package app.cruise

import androidx.recyclerview.widget.RecyclerView
import app.ResourceIds
import app.cruise.model.Comment
import io.realm.OrderedCollectionChangeSet
import io.realm.OrderedRealmCollectionChangeListener
import io.realm.RealmList
import de.lordenor.sailogy.sailoxx.WaypointCommentsActivity

class CommentsChangeListener(val activity: WaypointCommentsActivity) : OrderedRealmCollectionChangeListener<RealmList<Comment>> {
    override fun onChange(t: RealmList<Comment>, changeSet: OrderedCollectionChangeSet) {
        // Scrolls to the last index of the changed list; an empty list is left as it is.
        if (t.size > 0) activity.findViewById<RecyclerView>(ResourceIds.recyclerView_comments).smoothScrollToPosition(t.size - 1)
    }
}
