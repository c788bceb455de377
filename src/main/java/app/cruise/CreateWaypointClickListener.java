/*
 * Handles a click that creates a waypoint at the host activity's location, adds it to the activity
 * and logs the creation event, then closes the popup the button sits in.
 */
package app.cruise;

import android.view.View;
import android.widget.PopupWindow;

import app.AppUtils;
import app.cruise.model.Waypoint;
import de.lordenor.sailogy.sailoxx.SailoxxDetailsActivity;

public class CreateWaypointClickListener implements View.OnClickListener {

    public final SailoxxDetailsActivity activity;
    public final PopupWindow popup;

    public CreateWaypointClickListener(SailoxxDetailsActivity activity, PopupWindow popup) {
        this.activity = activity;
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {

        // The waypoint is added and the event logged before the popup is dismissed, so the dismiss
        // comes last.
        Waypoint wp = activity.buildWaypointFromLocation();
        activity.addWaypoint(wp);
        AppUtils.logEvent(activity, "waypoint_created", "type", "normal");
        popup.dismiss();
    }
}
