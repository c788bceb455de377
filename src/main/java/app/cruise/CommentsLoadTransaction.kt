/*
 * Replaces the comment list of the activity's waypoint with the fetched comments inside a realm
 * transaction, copying or updating each comment in the realm. The no-comments label is shown only
 * when the array is empty, and an empty array leaves the existing list untouched. The sequence is
 * reset to 0 either way.
 */
package app.cruise

import android.view.View
import android.widget.TextView
import app.ResourceIds
import app.cruise.model.Comment
import com.google.gson.JsonArray
import io.realm.Realm

class CommentsLoadTransaction(val owner: CommentsLoadCallback, val comments: JsonArray) : Realm.Transaction {
    override fun execute(realm: Realm) {
        if (comments.size() != 0) {
            owner.activity.waypoint.items.clear()
            // save comments in realm
            for (j in comments) {
                val comment = j.asJsonObject
                owner.activity.waypoint.items.add(realm.copyToRealmOrUpdate(Comment(comment)))
            }
            val tv = owner.activity.findViewById<TextView>(ResourceIds.textView_no_comments)
            tv.visibility = View.GONE
        } else {
            val tv = owner.activity.findViewById<TextView>(ResourceIds.textView_no_comments)
            tv.visibility = View.VISIBLE
        }
        owner.activity.waypoint.setSequence(0)
    }
}
