/*
 * Checks the cruise summary page against four stored waypoints spread over two days. It covers the
 * header's total duration and distance, and one day card per day with its counts, temperature, top
 * speed and distances split by status. The helpers build waypoints at whole-minute times, so every
 * expected figure can be worked out by hand.
 */
package de.lordenor.sailogy.sailoxx;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.cruise.model.Route;
import app.cruise.model.Waypoint;

import de.lordenor.sailogy.R;

import io.realm.Realm;

import java.util.Calendar;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import de.lordenor.sailogy.AppTestRunner;

@RunWith(AppTestRunner.class)
public class CruiseSummaryTest {

    /**
     * Builds an unsaved waypoint at a fixed position; only the date, status, distance, speed and
     * automatic flag vary, passed in the constructor slots named by the helper's parameters.
     */
    private static Waypoint waypoint(Date date, Waypoint.WaypointStatus status, float distance, float speed, boolean automatic) {
        Waypoint waypoint = new Waypoint("", 54.3, 10.1, speed, 5, status, 90, distance, 0, automatic);
        waypoint.setDate(date);
        return waypoint;
    }

    /**
     * Uses the default time zone, and zeroing the milliseconds keeps each date on a whole minute,
     * so the durations come out exact.
     */
    private static Date at(int day, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(2024, Calendar.JUNE, day, hour, minute, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    @Test
    public void showsDurationDistanceAndADayCardPerDay() throws Exception {
        Intent intent = Logbook.tapLogbookTile(Logbook.openHub());
        Realm realm = Realm.getDefaultInstance();
        Route route = realm.where(Route.class).equalTo("id", intent.getIntExtra("id", 0)).findFirst();
        // newest first: two waypoints on 2 June, two on 1 June
        Waypoint highlight = waypoint(at(2, 18, 30), Waypoint.WaypointStatus.Sailing, 3704, 5.0f, false);
        highlight.setHighlightType(Waypoint.HighlightType.Port);
        highlight.weatherCode = "113";
        highlight.temperature = 24;
        highlight.windSpeed = 30;
        Waypoint motor = waypoint(at(2, 9, 0), Waypoint.WaypointStatus.Motor, 1852, 2.0f, true);
        Waypoint onGround = waypoint(at(1, 20, 0), Waypoint.WaypointStatus.OnGround, 2500, -1, true);
        onGround.setManeuverType(Waypoint.Maneuver.DropAnchor);
        Waypoint first = waypoint(at(1, 8, 15), Waypoint.WaypointStatus.Sailing, 0, 1.0f, false);
        // All four waypoints are stored in one transaction, in the order given.
        realm.executeTransaction(r -> route.waypoints.addAll(r.copyToRealm(java.util.Arrays.asList(highlight, motor, onGround, first))));

        SailoxxDetailsActivity activity = Logbook.open(intent);
        activity.viewPager.setCurrentItem(1);
        // From 8:15 on the first day to 18:30 on the next is 34 h 15 min, which the page shows as
        // 1 day, 10 h, 15 min.
        TextView duration = activity.findViewById(R.id.textView_cruise_duration);
        // 1 June 8:15 to 2 June 18:30
        assertEquals("Duration: 1 day, 10 h, 15 min", duration.getText().toString());
        // 3704 m + 1852 m while not on ground = 3 nm
        assertEquals("4 waypoints, 3.0 nm", ((TextView) activity.findViewById(R.id.textView_waypoints_distance)).getText().toString());

        RecyclerView days = activity.findViewById(R.id.recyclerView_summary);
        // Without a measure and layout pass the RecyclerView creates no child views, so getChildAt
        // would return null.
        days.measure(0, 0);
        days.layout(0, 0, 1000, 2000);
        assertEquals(2, days.getAdapter().getItemCount());
        android.view.View june2 = days.getChildAt(0);
        assertEquals("3.0 nm", text(june2, R.id.textView_total_distance));
        // Two waypoints fall on the later day, but only the highlight was built with automatic set
        // to false.
        assertEquals("1", text(june2, R.id.textView_waypoint_amount));
        assertEquals("1", text(june2, R.id.textView_highlight_amount));
        assertEquals("24°C", text(june2, R.id.textView_temperature));
        // 5 m/s
        assertEquals("9.7 kn", text(june2, R.id.textView_top_speed));
        // Sailing is 3704 m / 1852 = 2.0 nm and motor is 1852 m = 1.0 nm. The top speed above is 5
        // × 3600 / 1852 ≈ 9.72 kn.
        assertEquals("2.0 nm", text(june2, R.id.textView_distance_sailing));
        assertEquals("1.0 nm", text(june2, R.id.textView_distance_motor));
        android.view.View june1 = days.getChildAt(1);
        // The earlier day's only distance is the 2500 m logged on ground. It is left out of the
        // nautical total and shown apart in kilometres. No weather was set for that day, so the
        // temperature shows a dash.
        assertEquals("0.0 nm", text(june1, R.id.textView_total_distance));
        assertEquals("2.5 km", text(june1, R.id.textView_distance_on_ground));
        assertEquals("1", text(june1, R.id.textView_maneuver_amount));
        assertEquals("-°C", text(june1, R.id.textView_temperature));
    }

    private static String text(android.view.View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
