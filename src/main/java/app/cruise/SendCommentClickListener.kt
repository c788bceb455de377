/*
 * Click listener for the send button that ignores which view was tapped and calls postComment on
 * the comments activity.
 */
package app.cruise

import android.view.View
import de.lordenor.sailogy.sailoxx.WaypointCommentsActivity

internal class SendCommentClickListener(private val activity: WaypointCommentsActivity) : View.OnClickListener {
    override fun onClick(view: View?) = activity.postComment()
}
