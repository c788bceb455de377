/*
 * Keeps the send-comment button in step with the comment field: after each edit the button is
 * enabled and fully opaque only when the text is non-empty, and otherwise it is disabled at half
 * opacity.
 */
package app.cruise

import android.text.Editable
import android.widget.ImageButton
import app.ResourceIds
import app.log.TextWatcherAdapter
import de.lordenor.sailogy.sailoxx.WaypointCommentsActivity

internal class CommentTextWatcher(private val activity: WaypointCommentsActivity) : TextWatcherAdapter() {
    override fun afterTextChanged(s: Editable) {
        activity.findViewById<ImageButton>(ResourceIds.imageButton_send_comment).isEnabled = s.isNotEmpty()
        activity.findViewById<ImageButton>(ResourceIds.imageButton_send_comment).alpha = if (s.isEmpty()) 0.5f else 1f
    }
}
