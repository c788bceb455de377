/*
 * Stores a weather download on a waypoint for the tracking service. Null responses and API errors
 * are only logged; otherwise the first current condition is written through a fresh repository,
 * which is closed afterwards, and the download time is saved in preferences.
 */
package app.cruise;

import android.util.Log;

import app.CruiseRepository;
import app.api.WeatherTask;
import app.cruise.model.Waypoint;
import app.log.PressureMonitor;

import de.lordenor.sailogy.sailoxx.TrackingService;

import java.util.Date;

import org.json.JSONObject;

public class WeatherResponseHandler implements WeatherTask.Listener {

    public final TrackingService service;
    public final Waypoint weather;

    public WeatherResponseHandler(TrackingService service, Waypoint weather) {
        this.service = service;
        this.weather = weather;
    }

    @Override
    public void onResult(JSONObject response) {
        if (response == null) {
            Log.w(TrackingService.TAG, "response null");
        } else if (response.optJSONObject("data").has("error")) {
            Log.w(TrackingService.TAG, response.optJSONObject("data").optJSONArray("error").optJSONObject(0).optString("msg"));
        } else {
            JSONObject current = response.optJSONObject("data").optJSONArray("current_condition").optJSONObject(0);
            // When the preference was never set, the device barometer counts as in use exactly
            // when the device has a pressure sensor.
            boolean useDeviceBaro = service.prefs.getBoolean("useDeviceBarometer", PressureMonitor.hasPressureSensor(service));
            CruiseRepository dbHelper = new CruiseRepository();
            // The flag is true when the device barometer is off or the waypoint has no reading (-1).
            dbHelper.applyWeather(weather, current, (!useDeviceBaro || weather.getPressure() == -1));
            dbHelper.realm.close();
            // Saved as epoch milliseconds, and only after a successful write; apply() persists it
            // in the background.
            service.prefs.edit().putLong("lastWeatherDownloadDate", new Date().getTime()).apply();
        }
    }

}
