/*
 * Dialog button handler that passes the waypoint captured at construction, unchanged, to the
 * details activity's addWaypoint; the which argument is not read, so any button it is set on adds
 * the waypoint.
 */
package app.cruise;

import android.content.DialogInterface;

import app.cruise.model.Waypoint;
import de.lordenor.sailogy.sailoxx.SailoxxDetailsActivity;

public class CruiseActionListener implements DialogInterface.OnClickListener {

    public final SailoxxDetailsActivity activity;
    public final Waypoint cruise;

    public CruiseActionListener(
        SailoxxDetailsActivity activity,
        Waypoint cruise
    ) {
        this.activity = activity;
        this.cruise = cruise;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.addWaypoint(cruise);
    }
}
