package app.cruise

import android.view.View
import app.ResourceIds
import de.lordenor.sailogy.views.ExpandableTextView

/**
 * A tap on a gallery page's footer expands or collapses the description.
 */
class FooterClickListener(val fragment: WaypointFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.requireView().findViewById<ExpandableTextView>(ResourceIds.textView_description).toggle()
    }
}
