/*
 * Shows a weather download in the fragment: a null response shows the no-internet message, an API
 * error logs its first message and shows a generic error, and a valid response is stored and
 * displayed.
 */
package app.cruise;

import android.util.Log;
import android.view.View;

import app.api.WeatherTask;

import de.lordenor.sailogy.R;

import org.json.JSONObject;

public class WeatherUiResponseHandler implements WeatherTask.Listener {

    public final WeatherFragment fragment;

    public WeatherUiResponseHandler(WeatherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(JSONObject response) {
        if (response == null) {
            Log.w(WeatherFragment.TAG, "response null");
            WeatherFragment.getInfoText(fragment).setText(R.string.error_no_internet);
        } else if (response.optJSONObject("data").has("error")) {
            Log.w(WeatherFragment.TAG, response.optJSONObject("data").optJSONArray("error").optJSONObject(0).optString("msg"));
            WeatherFragment.getInfoText(fragment).setText(R.string.error);
        } else {
            WeatherFragment.setWeatherJson(fragment, response);
            WeatherFragment.showWeather(fragment, response);
        }
        // Runs for every outcome, so the progress bar, the requested flag and the pull-to-refresh
        // spinner are reset even after a failure.
        WeatherFragment.getProgressBar(fragment).setVisibility(View.GONE);
        WeatherFragment.setWeatherRequested(fragment, false);
        WeatherFragment.getSwipeRefresh(fragment).setRefreshing(false);
    }

}
