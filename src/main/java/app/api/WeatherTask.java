package app.api;

import android.os.AsyncTask;
import android.util.Log;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import org.json.JSONObject;

/**
 * Downloads the weather at a position: data.current_condition[0] and, with hourly, data.weather
 * for the given number of days with the forecast in three-hour steps (hourly[].time "0", "300" …
 * "2100"); descriptions in German (lang_de). A failure of the service comes as data.error[0].msg.
 * The setting sailogy.weather.url points the task at another server of that form. The listener
 * gets the reply on the main thread, or null when none came.
 */
@SuppressWarnings("deprecation")
public class WeatherTask extends AsyncTask<Void, Void, JSONObject> {
    public static final String TAG = WeatherTask.class.getSimpleName();
    private static final String WEATHER_URL = "https://api.weather.example/v1/weather";

    public interface Listener {
        void onResult(JSONObject response);
    }

    private final double latitude;
    private final double longitude;
    private final boolean hourly;
    private final int days;
    private final Listener listener;

    public WeatherTask(double latitude, double longitude, boolean hourly, int days, Listener listener) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.hourly = hourly;
        this.days = days;
        this.listener = listener;
    }

    @Override
    protected JSONObject doInBackground(Void... params) {
        String address = System.getProperty("sailogy.weather.url", WEATHER_URL) + "?format=json&lang=de&q=" + latitude + "," + longitude
                + "&num_of_days=" + days + (hourly ? "&tp=3" : "&fx=no");
        try (InputStream in = new URL(address).openStream(); Scanner reply = new Scanner(in, "UTF-8")) {
            return new JSONObject(reply.useDelimiter("\\A").next());
        } catch (Exception e) {
            Log.d(TAG, "weather not downloaded", e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(JSONObject response) {
        listener.onResult(response);
    }
}
