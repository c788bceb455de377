/*
 * Weather result listener for one waypoint. It writes the current conditions into the waypoint
 * through CruiseRepository and records the download time. When hourly output is requested, it also
 * appends a forecast text to the waypoint's description inside a Realm transaction: first a line
 * for now, then each hourly slot from three hours back onward. A null response, or one whose data
 * holds an error, is only logged and nothing is written.
 */
package app.cruise;

import android.content.SharedPreferences;
import android.util.Log;

import app.CruiseRepository;
import app.AppUtils;
import app.api.WeatherTask;
import app.cruise.model.Waypoint;
import app.log.PressureMonitor;

import de.lordenor.sailogy.R;
import de.lordenor.sailogy.sailoxx.SailoxxDetailsActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class WeatherForecastCallback implements WeatherTask.Listener {

    public final SailoxxDetailsActivity activity;
    public final Waypoint waypoint;
    public final boolean includeHourly;

    public WeatherForecastCallback(SailoxxDetailsActivity activity, Waypoint waypoint, boolean includeHourly) {
        this.activity = activity;
        this.waypoint = waypoint;
        this.includeHourly = includeHourly;
    }

    @Override
    public void onResult(JSONObject response) {
        if (response == null) {
            Log.w(SailoxxDetailsActivity.TAG, "response null");
        } else if (response.optJSONObject("data").has("error")) {
            // Logs the message of the first error entry only.
            Log.w(SailoxxDetailsActivity.TAG, response.optJSONObject("data").optJSONArray("error").optJSONObject(0).optString("msg"));
        } else {
            JSONObject current = response.optJSONObject("data").optJSONArray("current_condition").optJSONObject(0);
            SharedPreferences preferences = SailoxxDetailsActivity.getPreferences(activity);
            boolean hasPressureSensor = PressureMonitor.hasPressureSensor(activity);
            // Without a saved choice, the device barometer is preferred exactly when the device
            // has a pressure sensor.
            boolean preferBarometer = preferences.getBoolean("useDeviceBarometer", hasPressureSensor);
            // The service's pressure is written unless the barometer is preferred and the waypoint
            // already has a pressure other than -1; a barometer user whose waypoint shows -1 still
            // gets the service value.
            boolean updatePressure = !preferBarometer || waypoint.getPressure() == -1;

            CruiseRepository db = new CruiseRepository();
            db.applyWeather(waypoint, current, updatePressure);
            SailoxxDetailsActivity.getPreferences(activity).edit().putLong("lastWeatherDownloadDate", new Date().getTime()).apply();

            if (includeHourly) {
                StringBuilder weatherString = new StringBuilder(activity.getString(R.string.weather_forecast));
                // The first line uses the values just stored on the waypoint, labelled with the
                // now string.
                weatherString.append(activity.getString(R.string.weather_forecast_hourly, activity.getString(R.string.now), AppUtils.formatWindDirection(waypoint.getWindDirection()), AppUtils.getWindForce(activity, waypoint.getWindSpeed()).second, waypoint.getTemperature(), waypoint.getWeatherDescription()));
                // Local time as an HHmm number: 14:30 gives 1430 and a threshold of 1130, so slots
                // "1200" and later are kept and "900" is dropped.
                int currentTime = Integer.parseInt(new SimpleDateFormat("HHmm", Locale.getDefault()).format(new Date()));
                // Before 03:00 the threshold is negative (01:00 gives -200), so every slot is
                // kept.
                int thresholdTime = currentTime - 300;
                JSONArray hourlyForecast = response.optJSONObject("data").optJSONArray("weather").optJSONObject(0).optJSONArray("hourly");
                for (int i = 0; i < hourlyForecast.length(); i++) {
                    JSONObject json = hourlyForecast.optJSONObject(i);
                    String time = json.optString("time");
                    if (Integer.parseInt(time) >= thresholdTime) {
                        // pad to four digits and format as HH:mm
                        StringBuilder timeString = new StringBuilder("0000" + time);
                        // For example, "900" becomes "0000900", then "00009:00", and its last five
                        // characters give "09:00"; "0" gives "00:00".
                        timeString.insert(timeString.length() - 2, ":");
                        time = timeString.substring(timeString.length() - 5);
                        String direction = AppUtils.formatWindDirection(json.optInt("winddirDegree"));
                        String wind = AppUtils.getWindForce(activity, json.optInt("windspeedKmph")).second;
                        int temp = json.optInt("tempC");
                        // The condition text comes from the first lang_de entry of each slot.
                        String condition = json.optJSONArray("lang_de").optJSONObject(0).optString("value");
                        weatherString.append(activity.getString(R.string.weather_forecast_hourly, time, direction, wind, temp, condition));
                    }
                }

                String description = waypoint.realmGet$description();
                // One newline separates the existing text from the forecast, and an empty
                // description gets no leading blank line.
                if (!description.isEmpty()) {
                    description = description + "\n";
                }
                StringBuilder builder = new StringBuilder(description);
                builder.append(weatherString.toString());
                String descriptionWithForecast = builder.toString();
                // Realm allows a managed object to change only inside a write transaction, so the
                // description write is wrapped in one on the repository's Realm.
                db.realm.beginTransaction();
                waypoint.realmSet$description(descriptionWithForecast);
                db.realm.commitTransaction();
                // lastWeatherForecast is stamped only when the hourly text was written, while
                // lastWeatherDownloadDate is stamped for every successful response.
                SailoxxDetailsActivity.getPreferences(activity).edit().putLong("lastWeatherForecast", new Date().getTime()).apply();
            }
        }
    }
}
