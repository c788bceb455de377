/*
 * Dialog list handler that records a maneuver waypoint at the current location for the chosen item
 * and stores it through the activity.
 */
package app.cruise;

import android.content.DialogInterface;

import app.cruise.model.Waypoint;

import de.lordenor.sailogy.R;
import de.lordenor.sailogy.sailoxx.SailoxxDetailsActivity;

public class ManeuverDescriptionListener implements DialogInterface.OnClickListener {

    public final SailoxxDetailsActivity activity;
    public final String[] descriptions;

    public ManeuverDescriptionListener(SailoxxDetailsActivity activity, String[] descriptions) {
        this.activity = activity;
        this.descriptions = descriptions;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Waypoint waypoint = activity.buildWaypointFromLocation();
        // Maneuver codes start at 1 while list positions start at 0, so the first item (which = 0)
        // looks up code 1.
        waypoint.setManeuverType(Waypoint.Maneuver.byCode.get(which + 1));
        // descriptions must line up with the list items, because the same index picks the text
        // placed into the maneuver_description string.
        waypoint.realmSet$description(activity.getString(R.string.maneuver_description, descriptions[which]));
        activity.addWaypoint(waypoint);
    }
}
