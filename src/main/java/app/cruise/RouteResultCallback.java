/*
 * Retrofit callback for a nearby-highlights request. A successful reply whose error flag is false
 * becomes a list of Poi objects that the details activity shows. An error flag shows the server's
 * message as a toast, and HTTP failures or network errors are only logged.
 */
package app.cruise;

import android.util.Log;
import android.widget.Toast;

import app.cruise.model.Poi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import de.lordenor.sailogy.sailoxx.SailoxxDetailsActivity;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RouteResultCallback implements Callback<JsonObject> {

    public final SailoxxDetailsActivity activity;

    public RouteResultCallback(SailoxxDetailsActivity activity) {
        this.activity = activity;
    }

    @Override public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        JsonObject body = response.body();
        if (response.isSuccessful() && body != null) {
            // The body must contain a boolean error field; the data and message keys are read only
            // in their own branches.
            if (!body.get("error").getAsBoolean()) {
                ArrayList<Poi> pois = new ArrayList<>();
                JsonArray results = body.getAsJsonObject("data").getAsJsonArray("result");
                // Each element of data.result becomes one Poi; an empty array still calls the
                // display method, with an empty list.
                for (JsonElement result : results) {
                    pois.add(new Poi(result.getAsJsonObject()));
                }
                SailoxxDetailsActivity.showNearbyHighlightsFor(activity, pois);
            } else {
                Toast.makeText(activity, body.get("message").getAsString(), Toast.LENGTH_SHORT).show();
            }
        } else {
            Log.d(SailoxxDetailsActivity.TAG, response.message());
        }
    }

    @Override public void onFailure(Call<JsonObject> call, Throwable t) {
        // Network and conversion failures end here and show the user nothing.
        Log.d(SailoxxDetailsActivity.TAG, "onFailure() called with: call.request() = [" + call.request() + "], t = [" + t + "]");
    }
}
