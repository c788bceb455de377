/*
 * Dialog list handler that shows a chosen nearby point on the map. It switches to the map view if
 * needed, then focuses the marker of an existing highlight with the same id, or first adds the
 * point as a new highlight.
 */
package app.cruise;

import android.content.DialogInterface;
import android.view.View;

import app.cruise.model.Poi;

import de.lordenor.sailogy.R;
import de.lordenor.sailogy.sailoxx.SailoxxDetailsActivity;

import java.util.ArrayList;

public class WaypointSelectListener implements DialogInterface.OnClickListener {

    public final SailoxxDetailsActivity activity;
    public final ArrayList<Poi> pois;

    public WaypointSelectListener(SailoxxDetailsActivity activity, ArrayList<Poi> pois) {
        this.activity = activity;
        this.pois = pois;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Poi poi = pois.get(which);
        // Clicking the map button switches the view; if the map root is null, nothing switches but
        // the marker is still focused.
        if (!activity.cruiseFragment.fragmentMap.isMapVisible()) {
            View root = activity.cruiseFragment.mapRoot;
            if (root != null) {
                root.findViewById(R.id.layout_fab_map).callOnClick();
            }
        }
        for (Poi highlight : activity.cruiseFragment.fragmentMap.highlights) {
            // Matching by id avoids creating a second marker for a point that is already shown.
            if (highlight.id.equals(poi.id)) {
                activity.cruiseFragment.fragmentMap.focusMarker(highlight.marker);
                return;
            }
        }
        activity.cruiseFragment.fragmentMap.addHighlight(poi);
        // The marker is read only after addHighlight has run, in that order.
        activity.cruiseFragment.fragmentMap.focusMarker(poi.marker);
    }
}
