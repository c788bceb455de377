/*
 * Checks how weather and place reach the logbook from a single position. openAtKiel grants the
 * location permission, opens the logbook, makes every geocoder lookup return one address with
 * postal code and locality, and delivers one fix. The first test adds a waypoint by hand and
 * checks that its label, its weather and the day's forecast are written into its description. The
 * second checks the weather page against the fetched JSON and follows the more cell to the
 * purchases page. The third recreates the activity in both orientations and checks the pager page
 * and the chart. The pressure monitor is reset after each test.
 */
package de.lordenor.sailogy.sailoxx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.location.Address;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.AppUtils;
import app.cruise.WeatherFragment;
import app.cruise.model.Waypoint;

import de.lordenor.sailogy.AppTestRunner;
import de.lordenor.sailogy.Await;
import de.lordenor.sailogy.R;

import java.util.Collections;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(AppTestRunner.class)
public class WeatherTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private SailoxxDetailsActivity openAtKiel() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        SailoxxDetailsActivity activity = Logbook.open(Logbook.tapLogbookTile(Logbook.openHub()));
        Address kiel = new Address(Locale.GERMANY);
        // The postal code and locality set here appear together on the weather page as 24159 Kiel.
        kiel.setPostalCode("24159");
        kiel.setLocality("Kiel");
        shadowOf(SailoxxDetailsActivity.geocoder).setFromLocation(Collections.singletonList(kiel));
        // One fix gives the screen a position for the weather and for a waypoint added by hand.
        Logbook.fix(54.32, 10.14);
        return activity;
    }

    @After
    public void resetPressureMonitor() throws ReflectiveOperationException {
        // PressureMonitor is a shared INSTANCE, so it is reset after each test to keep its state
        // out of the next one.
        Logbook.resetPressureMonitor();
    }

    @Test
    public void aWaypointSetByHandGetsItsPlaceTheWeatherAndTheDaysForecast() throws Exception {
        SailoxxDetailsActivity activity = openAtKiel();
        // The add action opens a popup window, in which the layout_normal entry is clicked.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_add_waypoint));
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.layout_normal).performClick();
        // Newly added waypoints sit at index 0.
        Waypoint waypoint = activity.cruise.waypoints.get(0);
        // The place and the weather arrive in the background, so the test waits for both.
        Await.until(() -> waypoint.weatherCode != null && waypoint.label != null);

        assertEquals("Kiel", waypoint.label);
        // the day's first forecast: the conditions now, then the three-hour steps up to 21:00
        String now = app.getString(R.string.weather_forecast_hourly, "Now", AppUtils.formatWindDirection(waypoint.windDirection),
                AppUtils.getWindForce(app, waypoint.windSpeed).second, waypoint.temperature, waypoint.weatherDescription);
        // The expected line is built with the app's own format string and AppUtils helpers from
        // the values the waypoint stored, so it matches whatever the server sent; the description
        // is the failure message.
        assertTrue(waypoint.description, waypoint.description.startsWith("Weather forecast:" + now + "\n"));
        // 21:00 is the last three-hour step of the day's forecast.
        assertTrue(waypoint.description, waypoint.description.contains("\n21:00: wind "));
        // The fetched forecast is also kept in preferences under lastWeatherForecast.
        assertTrue(activity.getSharedPreferences(app.getString(R.string.preference_sailoxx), 0).contains("lastWeatherForecast"));
    }

    @Test
    public void theWeatherPageShowsTwoDaysOfTheFetchedForecastAndOffersMore() throws Exception {
        SailoxxDetailsActivity activity = openAtKiel();
        activity.viewPager.setCurrentItem(2);
        // The pager creates the weather fragment, so it is looked up among the attached fragments
        // rather than by id.
        WeatherFragment page = (WeatherFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof WeatherFragment).findFirst().get();
        // The weather JSON is fetched in the background, so the test waits until the fragment
        // holds it.
        Await.until(() -> page.weatherJson != null);

        JSONObject data = page.weatherJson.getJSONObject("data");
        JSONObject current = data.getJSONArray("current_condition").getJSONObject(0);
        JSONArray days = data.getJSONArray("weather");
        // unpaid: two days
        assertEquals(2, days.length());
        // The place joins the postal code and the locality with a space.
        assertEquals("24159 Kiel", text(activity, R.id.textView_weather_place));
        assertEquals(current.getString("temp_C"), text(activity, R.id.textView_weather_temperature));
        assertEquals(current.getString("pressure") + " hPa", text(activity, R.id.textView_weather_pressure));
        // The description is the German text found in lang_de.
        assertEquals(current.getJSONArray("lang_de").getJSONObject(0).getString("value"), text(activity, R.id.textView_weather_icon_description));
        // The number shown is the first value of the pair getWindForce returns for the km/h speed,
        // while the forecast line in the first test uses the second.
        assertEquals(String.valueOf(AppUtils.getWindForce(app, current.getInt("windspeedKmph")).first), text(activity, R.id.textView_weather_wind_speed));
        assertEquals("from the " + AppUtils.getWindDirection(app, current.getString("winddir16Point")), text(activity, R.id.textView_weather_wind_direction_description));
        assertEquals("Day " + days.getJSONObject(0).getString("maxtempC") + "° · night " + days.getJSONObject(0).getString("mintempC") + "°",
                text(activity, R.id.textView_weather_temperature_day_night));

        // the rest of today, all of tomorrow (8 steps) and the "more" cell, in both lists
        RecyclerView hourly = activity.findViewById(R.id.recyclerView_weather);
        int count = hourly.getAdapter().getItemCount();
        // The rest of today is 1 to 8 steps, plus 8 for tomorrow and 1 for the more cell: 10 at
        // the day's last step and up to 17 at its first.
        assertTrue(count >= 10 && count <= 17);
        assertEquals(count, ((RecyclerView) activity.findViewById(R.id.recyclerView_wind)).getAdapter().getItemCount());
        // Scrolling and idling bind the last row so that its view holder exists for the click.
        hourly.scrollToPosition(count - 1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        hourly.findViewHolderForAdapterPosition(count - 1).itemView.findViewById(R.id.button_more).performClick();
        // the premium dialog leads to the purchases page
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(7, activity.viewPager.getCurrentItem());
    }

    @Test
    public void turningThePhoneKeepsTheLogbookOnItsPageWithTheChartInLandscape() throws Exception {
        // The controller is kept so that the same activity can be recreated after each change of
        // qualifiers.
        org.robolectric.android.controller.ActivityController<SailoxxDetailsActivity> controller = org.robolectric.Robolectric
                .buildActivity(SailoxxDetailsActivity.class, Logbook.tapLogbookTile(Logbook.openHub())).setup().visible();
        // the upload page's selection reaches its restored fragment too
        for (int page : new int[] {3, 2}) {
            controller.get().viewPager.setCurrentItem(page);
            for (String orientation : new String[] {"+land", "+port"}) {
                // Changing the qualifiers alone does not rebuild the activity; recreate() saves
                // and restores its state, and the pager page must survive that.
                RuntimeEnvironment.setQualifiers(orientation);
                controller.recreate();
                shadowOf(android.os.Looper.getMainLooper()).idle();
                assertEquals(page, controller.get().viewPager.getCurrentItem());
                // The chart is visible only in landscape.
                assertEquals(orientation.equals("+land"), controller.get().findViewById(R.id.chart).isShown());
            }
        }
    }

    private static String text(SailoxxDetailsActivity activity, int id) {
        // Reads the current text of a TextView on the logbook screen.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
