/*
 * Drives location tracking from the logbook screen to stored waypoints. A fake barometer, a fake
 * geocoder and a granted location permission are set up first. The tracking switch then yields a
 * TrackingService built from the recorded start intent, and Logbook.fix feeds it positions. The
 * first test checks distance, bearing, barometer with its offset, place and weather against the
 * local weather server, and that weather is reused within minutes. The second covers the
 * foreground notification, the restart on a new interval and the stop when tracking is switched
 * off. The third checks that a declined location-settings request leaves tracking off.
 */
package de.lordenor.sailogy.sailoxx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Address;
import android.widget.Switch;
import android.widget.TextView;

import app.cruise.model.Waypoint;
import app.log.PressureMonitor;

import de.lordenor.sailogy.AppTestRunner;
import de.lordenor.sailogy.Await;
import de.lordenor.sailogy.R;

import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Locale;
import java.util.Scanner;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(AppTestRunner.class)
public class TrackingTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Mode 0 is MODE_PRIVATE; the tests read the keys that tracking writes, such as
     * activeTrackingCruise, barometerOffset and lastWeatherDownloadDate.
     */
    private final SharedPreferences settings = app.getSharedPreferences(app.getString(R.string.preference_sailoxx), 0);

    /**
     * The settings page's tracking switch, after the location settings check: the service the
     * screen starts.
     */
    private ServiceController<TrackingService> switchTracking(SailoxxDetailsActivity activity) {
        // Page 5 is made current before the switch is looked up by its id.
        activity.viewPager.setCurrentItem(5);
        ((Switch) activity.findViewById(R.id.switch_tracking)).setChecked(true);
        // Checking the switch only queues the location-settings check on the main looper; idling
        // runs it, and only then is the service start recorded.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // getNextStartedService removes the intent from Robolectric's queue, so later calls in the
        // same test see only later starts.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(TrackingService.class.getName(), started.getComponent().getClassName());
        // Robolectric records the start but does not run the service, so it is built from the
        // recorded intent and driven through onCreate and onStartCommand with flags 0 and start id
        // 1.
        return Robolectric.buildService(TrackingService.class, started).create().startCommand(0, 1);
    }

    /**
     * The local weather server's current conditions at the position.
     */
    private static JSONObject serverWeather(double latitude, double longitude) throws Exception {
        // The base address comes from the sailogy.weather.url system property, and the position
        // goes into q as latitude,longitude.
        URL url = new URL(System.getProperty("sailogy.weather.url") + "?format=json&q=" + latitude + "," + longitude + "&fx=no");
        try (InputStream in = url.openStream(); Scanner reply = new Scanner(in, "UTF-8")) {
            // The \\A delimiter matches only at the start of input, so next() returns the whole
            // reply as one token; the first entry of data.current_condition is what a tracked
            // waypoint must match.
            return new JSONObject(reply.useDelimiter("\\A").next()).getJSONObject("data").getJSONArray("current_condition").getJSONObject(0);
        }
    }

    @After
    public void resetPressureMonitor() throws ReflectiveOperationException {
        // PressureMonitor is a shared INSTANCE that the tests make listen; resetting it after each
        // test keeps its reading out of the next one.
        Logbook.resetPressureMonitor();
    }

    @Test
    public void fixesBecomeWaypointsWithDistanceBearingBarometerPlaceAndWeather() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ShadowSensorManager sensors = shadowOf(app.getSystemService(SensorManager.class));
        Sensor barometer = ShadowSensor.newInstance(Sensor.TYPE_PRESSURE);
        sensors.addSensor(barometer);
        // The monitor has to listen before the event is sent, or the 1009.6 hPa reading never
        // reaches it.
        PressureMonitor.INSTANCE.startListening(app);
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(barometer, new float[] {1009.6f}).build());
        SailoxxDetailsActivity activity = Logbook.open(Logbook.tapLogbookTile(Logbook.openHub()));
        // The offset is stored before any fix, so it is in place when the first waypoint is built:
        // 1009.6 rounds to 1010, and 1010 plus 2 gives 1012.
        settings.edit().putInt("barometerOffset", 2).apply();
        Address kiel = new Address(Locale.GERMANY);
        kiel.setLocality("Kiel");
        // Every geocoder lookup answers with this single address, so a waypoint's label becomes
        // its locality.
        shadowOf(SailoxxDetailsActivity.geocoder).setFromLocation(Collections.singletonList(kiel));
        switchTracking(activity);

        // both streams get the first fix: the first delivery is dropped, the second is a waypoint
        Logbook.fix(54.32, 10.14);
        assertEquals(1, activity.cruise.waypoints.size());
        Waypoint first = activity.cruise.waypoints.get(0);
        assertTrue(first.automatic);
        // The first waypoint has no predecessor, so its distance is exactly 0.
        assertEquals(0, first.distance, 0);
        assertEquals(Waypoint.WaypointStatus.OnGround, first.getStatus());
        // 1009.6 hPa rounded, plus the offset
        assertEquals(1012, first.pressure);
        // The place name and the weather are filled in after the waypoint is stored, so the test
        // waits for both.
        Await.until(() -> first.weatherCode != null && first.label != null);
        assertEquals("Kiel", first.label);
        // The editor finds the waypoint by cruise id and list position 0, and its coordinates line
        // must end with a space and the label.
        EditWaypointActivity editor = Robolectric.buildActivity(EditWaypointActivity.class, new Intent(app, EditWaypointActivity.class)
                .putExtra("id", activity.cruise.id).putExtra("waypointPosition", 0)).setup().get();
        assertTrue(((TextView) editor.findViewById(R.id.textView_coordinates)).getText().toString().endsWith(" Kiel"));
        // The same server is asked about the same position, so its current temperature, wind speed
        // and weather code must equal what the waypoint stored.
        JSONObject weather = serverWeather(54.32, 10.14);
        assertEquals(weather.getInt("temp_C"), first.temperature);
        assertEquals(weather.getInt("windspeedKmph"), first.windSpeed);
        assertEquals(weather.getString("weatherCode"), first.weatherCode);
        // the device's barometer stays
        assertEquals(1012, first.pressure);

        // 0.01° north (about 1113 m) and 0.01° east (about 651 m at 54.3° N): 1289 m at 30.3°; the
        // time stream (every 120 minutes) does not take it
        long downloaded = settings.getLong("lastWeatherDownloadDate", 0);
        Logbook.fix(54.33, 10.15);
        assertEquals(2, activity.cruise.waypoints.size());
        // New waypoints are inserted at index 0, so after the second fix that index holds the new
        // one.
        Waypoint second = activity.cruise.waypoints.get(0);
        // The tolerances of 2 m and 0.2° allow for small differences from the worked 1289 m and
        // 30.3°.
        assertEquals(1289, second.distance, 2);
        assertEquals(30.3, second.bearing, 0.2);
        assertEquals(1012, second.pressure);
        // the first waypoint's weather is less than 5 minutes old: it is taken over, none downloaded
        assertEquals(first.weatherCode, second.weatherCode);
        assertEquals(first.temperature, second.temperature);
        assertEquals(first.windDirection, second.windDirection);
        // The place lookup runs in the background, so waiting for the label lets it finish before
        // the download time is compared.
        Await.until(() -> second.label != null);
        assertEquals(downloaded, settings.getLong("lastWeatherDownloadDate", 0));
    }

    @Test
    public void theServiceShowsItsNotificationRestartsForANewIntervalAndSwitchingOffStopsIt() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        SailoxxDetailsActivity activity = Logbook.open(Logbook.tapLogbookTile(Logbook.openHub()));
        ServiceController<TrackingService> service = switchTracking(activity);
        // Starting tracking stores the cruise's id under activeTrackingCruise; the default of -1
        // makes a missing key fail the check.
        assertEquals(activity.cruise.id, settings.getLong("activeTrackingCruise", -1));

        // The service must have called startForeground, whose notification Robolectric keeps as
        // the last one.
        Notification notification = shadowOf(service.get()).getLastForegroundNotification();
        assertEquals("tracking", notification.getChannelId());
        assertEquals(app.getString(R.string.cruise_with_title, activity.cruise.title),
                notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The tap intent is read from the PendingIntent without sending it, and it has to open the
        // details screen for this cruise's id.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SailoxxDetailsActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(activity.cruise.id, tap.getIntExtra("id", -1));

        // a new interval restarts the service, which reads it when it starts
        android.widget.SeekBar duration = activity.findViewById(R.id.seekBar_duration);
        // setProgress does not fire onStopTrackingTouch, which Android calls only after a drag, so
        // the listener is built on the settings fragment and called by hand.
        duration.setProgress(1);
        new app.cruise.IntervalDurationSeekListener(activity.settingsFragment).onStopTrackingTouch(duration);
        // switchTracking has already taken the first start from the queue, so the start found on
        // the next line is the restart.
        assertEquals(TrackingService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals(TrackingService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        ((Switch) activity.findViewById(R.id.switch_tracking)).setChecked(false);
        // Switching off removes the key instead of writing a placeholder value.
        assertFalse(settings.contains("activeTrackingCruise"));
        assertEquals(TrackingService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // The recorded stop does not end the controller's service, so destroy runs onDestroy,
        // which must leave the foreground state.
        service.destroy();
        assertTrue(shadowOf(service.get()).isForegroundStopped());
        // Fixes after the stop reach no tracking listener, so neither of them becomes a waypoint.
        Logbook.fix(54.32, 10.14);
        Logbook.fix(54.33, 10.15);
        assertTrue(activity.cruise.waypoints.isEmpty());
    }

    @Test
    public void declinedLocationSettingsLeaveTrackingOff() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // With the GPS provider disabled, the location-settings check fails and asks the user to
        // change the settings.
        shadowOf(app.getSystemService(android.location.LocationManager.class)).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, false);
        SailoxxDetailsActivity activity = Logbook.open(Logbook.tapLogbookTile(Logbook.openHub()));
        // The toolbar's tracking item has a CompoundButton as its action view, a second control
        // besides the settings page's switch.
        android.widget.CompoundButton toggle = (android.widget.CompoundButton) ((androidx.appcompat.widget.Toolbar) activity
                .findViewById(R.id.toolbar_tablayout_viewpager)).getMenu().findItem(R.id.action_toggle_tracking).getActionView();
        toggle.setChecked(true);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Switch trackingSwitch = activity.findViewById(R.id.switch_tracking);
        // Turning on the toolbar toggle also checks the settings page's switch before the user has
        // answered the request.
        assertTrue(trackingSwitch.isChecked());
        // The settings request is started for a result with request code 17, and the cancel below
        // answers it.
        assertEquals(17, shadowOf(activity).getNextStartedActivityForResult().requestCode);

        // Passing RESULT_CANCELED with that code straight into onActivityResult plays the user
        // declining.
        activity.onActivityResult(17, android.app.Activity.RESULT_CANCELED, null);
        // Declining has to turn off both controls and the fragment's flag, leave no active cruise
        // stored and start no service.
        assertFalse(toggle.isChecked() || trackingSwitch.isChecked() || activity.settingsFragment.trackingActive);
        assertFalse(settings.contains("activeTrackingCruise"));
        assertEquals(null, shadowOf(app).getNextStartedService());
    }
}
