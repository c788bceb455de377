/*
 * Dialog list handler that remembers the chosen highlight type on the activity and starts tracking
 * it.
 */
package app.cruise;

import android.content.DialogInterface;

import app.cruise.model.Waypoint;

import de.lordenor.sailogy.sailoxx.SailoxxDetailsActivity;

public class ManeuverTypeListener implements DialogInterface.OnClickListener {

    public final SailoxxDetailsActivity activity;

    public ManeuverTypeListener(SailoxxDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Positions are zero-based and type codes one-based, so item 2 stores the type for code 3.
        SailoxxDetailsActivity.setPendingHighlightType(activity, Waypoint.HighlightType.fromCode(which + 1));
        // Reads the stored type back, so tracking uses exactly the value that was saved.
        SailoxxDetailsActivity.trackHighlightFor(activity, SailoxxDetailsActivity.getPendingHighlightType(activity));
    }
}
