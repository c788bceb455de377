/*
 * Handles the server reply for one boat request. A successful reply with a body is written to the
 * database by BoatUpdateTransaction, which may start marina and model requests of its own. Any
 * other reply logs the request and error body, then runs BoatTimestampTransaction on the boat
 * given at construction. Every outcome, including a network failure, ends with one call to
 * NavigationActivity.onDownloadFinished.
 */
package app.handlers;

import android.util.Log;
import android.widget.Toast;

import de.lordenor.sailogy.R;
import de.lordenor.sailogy.activities.NavigationActivity;
import de.lordenor.sailogy.model.boat.Boat;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BoatFetchCallback implements Callback<Boat> {

    public final NavigationActivity activity;
    /**
     * Read by BoatUpdateTransaction: when true, the marina and model are refetched whatever their
     * age.
     */
    public final boolean refreshAll;
    /**
     * The boat this request was made for; it is stamped by BoatTimestampTransaction when the reply
     * carries no usable body.
     */
    public final Boat boat;

    public BoatFetchCallback(NavigationActivity activity, boolean refreshAll, Boat boat) {
        this.activity = activity;
        this.refreshAll = refreshAll;
        this.boat = boat;
    }

    @Override
    public void onFailure(Call<Boat> call, Throwable t) {
        Log.d(NavigationActivity.TAG, "onFailure(): request = [" + call + "]\n " + t, t);
        Toast.makeText(activity, R.string.error_no_internet, Toast.LENGTH_SHORT).show();
        NavigationActivity.onDownloadFinished(activity);
    }

    @Override
    public void onResponse(Call<Boat> call, Response<Boat> response) {
        Boat body = response.body();
        // A 2xx reply with a null body counts as a failure and takes the else branch.
        if (response.isSuccessful() && body != null) {
            NavigationActivity.getDatabase(activity).executeTransaction(new BoatUpdateTransaction(this, body));
        } else {
            Log.d(NavigationActivity.TAG, "response unsuccessful: " + call.request());
            try {
                ResponseBody errorBody = response.errorBody();
                if (errorBody != null) {
                    // string() reads and consumes the error body. An IOException is only printed,
                    // and the timestamp transaction still runs.
                    String errorMessage = errorBody.string();
                    Log.d(NavigationActivity.TAG, errorMessage);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            NavigationActivity.getDatabase(activity).executeTransaction(new BoatTimestampTransaction(this));
        }
        // executeTransaction has returned by this point, but any marina or model requests it
        // enqueued report their own completion.
        NavigationActivity.onDownloadFinished(activity);
    }
}
