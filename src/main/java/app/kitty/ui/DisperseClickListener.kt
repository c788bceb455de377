package app.kitty.ui

import android.view.View
import de.lordenor.sailogy.kitty.DisperseActivity

/**
 * Forwards a click on its view to the activity's disperseKitty().
 */
class DisperseClickListener(private val activity: DisperseActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        activity.disperseKitty()
    }
}
