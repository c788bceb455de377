/*
 * Forwards media clicks to a WaypointDetailsLayout: kind 0 opens the media selection dialog, kind
 * 1 opens the screen slide viewer, and kind 2 calls playVideoFor.
 */
package unnamed;

import android.view.View;

import de.lordenor.sailogy.views.WaypointDetailsLayout;

public final class WaypointActionClickListener implements View.OnClickListener {
    // selects which waypoint action this listener runs
    public final int kind;
    /**
     * The WaypointDetailsLayout that each action runs on.
     */
    public final Object target;

    public WaypointActionClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int kind = this.kind;
        if (kind == 0) {
            WaypointDetailsLayout.showMediaSelectionDialogFor((WaypointDetailsLayout) this.target);
        } else if (kind == 1) {
            WaypointDetailsLayout.openScreenSlideViewer((WaypointDetailsLayout) this.target);
        } else if (kind == 2) {
            WaypointDetailsLayout.playVideoFor((WaypointDetailsLayout) this.target);
        } else {
            // Kinds other than 0 to 2 throw a NullPointerException.
            throw null;
        }
    }
}
