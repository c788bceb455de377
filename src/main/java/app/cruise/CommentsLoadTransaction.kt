package app.cruise

import android.view.View
import android.widget.TextView
import app.ResourceIds
import app.cruise.model.Comment
import com.google.gson.JsonArray

class CommentsLoadTransaction(val owner: CommentsLoadCallback, val comments: JsonArray) : app.realm.B.a_2 {
    override fun a(realm: app.realm.B) {
        // An empty array keeps the stored comments and only shows the no-comments label.
        if (comments.size() != 0) {
            // The stored list is replaced, not appended to.
            owner.activity.getWaypoint().comments.clear()
            // save comments in realm
            for (j in comments) {
                val comment = j.asJsonObject
                owner.activity.getWaypoint().comments.add(realm.b(Comment(comment)))
            }
            val tv = owner.activity.findViewById<TextView>(ResourceIds.textView_no_comments)
            tv.visibility = View.GONE
        } else {
            val tv = owner.activity.findViewById<TextView>(ResourceIds.textView_no_comments)
            tv.visibility = View.VISIBLE
        }
        // Sequence is reset to 0 in both branches.
        owner.activity.getWaypoint().setSequence(0)
    }
}
