/*
 * Each result's newest fix is weighed against the activity's stored lastLocation, and only an
 * accepted fix goes further. An accepted fix replaces lastLocation and is then written into the
 * map fragment's cached views: accuracy, speed with its unit, course, and a maneuver hint worked
 * out from the first stored waypoint's bearing. The same fix is also passed to the fragment's
 * highlight details layout. The fragment's useKnots flag and waypoints list are read again on each
 * accepted fix, so changes to them show from the next fix on.
 */
package app.cruise;

import android.content.Context;
import android.location.Location;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

import app.AppUtils;
import app.MapUtils;
import app.ResourceIds;

import app.cruise.model.Waypoint;

import de.lordenor.sailogy.R;
import de.lordenor.sailogy.sailoxx.SailoxxDetailsActivity;

import io.realm.RealmList;

/**
 * Keeps the activity's last location and refreshes the full map's dashboard from each location
 * result whose fix AppUtils accepts as better.
 */
public class LocationUpdateCallback extends LocationCallback {
    /**
     * The activity whose lastLocation is both read and overwritten here, and whose cruiseFragment
     * supplies the map fragment.
     */
    public final SailoxxDetailsActivity activity;

    public LocationUpdateCallback(SailoxxDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationResult(LocationResult locationResult) {
        // A rejected result changes nothing at all, not even the highlight layout.
        if(AppUtils.isBetterLocation(locationResult.getLastLocation(), activity.lastLocation)) {
            activity.lastLocation = locationResult.getLastLocation();
            SailoxxMapFragment fragment = activity.cruiseFragment.fragmentMap;
            Location location = activity.lastLocation;
            // With no attached activity the view updates are skipped, but the new location has
            // already been stored on the activity.
            if (fragment.getActivity() != null) {
                TextView accuracyView = (TextView) fragment.findCachedViewById(ResourceIds.textView_accuracy);
                String accuracyText;
                if (location.hasAccuracy()) {
                    // Whole metres in the default locale, e.g. 12.6 becomes "13"; the string
                    // resource wraps this text.
                    accuracyText = String.format("%.0f", location.getAccuracy());
                } else {
                    accuracyText = "-";
                }
                accuracyView.setText(fragment.getString(R.string.sailoxx_accuracy, accuracyText));
                // This lookup uses the same id as the accuracy text, so the colour is applied to
                // the accuracy view itself.
                TextView accuracyColorView = (TextView) fragment.findCachedViewById(ResourceIds.textView_accuracy);
                int accuracyColor;
                // missing or inaccurate fixes (100 m and more) are shown in red
                if (location.hasAccuracy() && !(location.getAccuracy() >= 100)) {
                    // E.g. 99.5 m keeps the fragment's default colour, while exactly 100 m turns
                    // the text red.
                    accuracyColor = fragment.defaultTextColor;
                } else {
                    Context context = fragment.getContext();
                    accuracyColor = ContextCompat.getColor(context, R.color.colorRed);
                }
                accuracyColorView.setTextColor(accuracyColor);
                TextView speedView = (TextView) fragment.findCachedViewById(ResourceIds.textView_speed);
                String speedText = "-";
                // Example: 5 m/s in km/h mode gives 5 × 3.6 = "18.0", with the default locale's
                // decimal separator; knots mode converts through MapUtils.toKnots instead.
                if (location.hasSpeed()) {
                    // speed is given in m/s
                    speedText = String.format("%.1f", fragment.useKnots ? MapUtils.toKnots(location.getSpeed()) : location.getSpeed() * 3.6F);
                }
                speedView.setText(speedText);
                TextView speedUnitView = (TextView) fragment.findCachedViewById(ResourceIds.textView_speed_unit);
                // The unit label reads the same useKnots flag as the number, so the two always
                // switch together.
                speedUnitView.setText(fragment.useKnots ? "kn" : "km/h");
                // Stays empty unless a band below matches; with a bearing but no usable waypoint,
                // the maneuver view keeps its earlier text.
                String maneuverText = "";
                if (location.hasBearing()) {
                    TextView courseView = (TextView) fragment.findCachedViewById(ResourceIds.textView_course);
                    courseView.setText(String.format("%.0f\u00b0", location.getBearing()));
                    RealmList<Waypoint> waypoints = fragment.waypoints;
                    // first(null) yields the list's first element, or null when the list is empty.
                    Waypoint lastWaypoint = waypoints.first(null);
                    // A negative waypoint bearing means there is no course to compare against.
                    if (lastWaypoint != null && lastWaypoint.bearing >= 0) {
                        // angle between the last waypoint's course and the current bearing
                        float diff = lastWaypoint.bearing - location.getBearing();
                        TextView maneuverView = (TextView) fragment.findCachedViewById(ResourceIds.textView_maneuver);
                        // With both bearings in 0–360, diff spans -360 to 360, so each band also
                        // appears shifted by 360: waypoint 90° with bearing 40° gives 50, and
                        // waypoint 20° with bearing 350° gives -330, and both pick the first text.
                        if (diff >= 10.0 && diff <= 80.0 || diff <= -280.0 && diff >= -350.0) {
                            maneuverText = fragment.getString(R.string.maneuver_status_vs);
                        } else if (diff <= -10.0 && diff >= -80.0 || diff >= 280.0 && diff <= 350.0) {
                            maneuverText = fragment.getString(R.string.maneuver_status_vb);
                        } else if (diff >= 100.0 && diff <= 170.0 || diff <= -190.0 && diff >= -260.0) {
                            maneuverText = fragment.getString(R.string.maneuver_status_as);
                        } else if (diff <= -100.0 && diff >= -170.0 || diff >= 190.0 && diff <= 260.0) {
                            maneuverText = fragment.getString(R.string.maneuver_status_ab);
                        }
                        // A difference in no band (under 10°, 80–100°, 170–190°, 260–280° or over
                        // 350° in size) writes "" and so clears an earlier hint.
                        maneuverView.setText(maneuverText);
                    }
                } else {
                    TextView courseView = (TextView) fragment.findCachedViewById(ResourceIds.textView_course);
                    courseView.setText("-\u00b0");
                    TextView maneuverView = (TextView) fragment.findCachedViewById(ResourceIds.textView_maneuver);
                    maneuverView.setText("");
                }
            }
            // This call is outside the view block, so the highlight layout gets the new location
            // even when getActivity() returns null.
            activity.cruiseFragment.fragmentMap.highlightDetailsLayout.updateLocation(activity.lastLocation);
        }
    }
}
