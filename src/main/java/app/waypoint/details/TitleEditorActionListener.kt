/*
 * Saves the title field's text to the waypoint when the keyboard's Done action fires. The write
 * happens inside a Realm transaction, and updateWaypoint is called afterwards.
 */
package app.waypoint.details

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import de.lordenor.sailogy.views.WaypointDetailsLayout

class TitleEditorActionListener(val layout: WaypointDetailsLayout) : TextView.OnEditorActionListener {
    override fun onEditorAction(textView: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            layout.realmManager.realm.executeTransaction {
                layout.waypoint.title = textView!!.text.toString()
            }
            layout.realmManager.updateWaypoint(layout.waypoint)
        }
        // Returning false lets the default Done handling still run, such as hiding the keyboard.
        return false
    }
}
