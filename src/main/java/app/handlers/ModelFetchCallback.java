/*
 * Handles the boat model request started by BoatUpdateTransaction. A successful reply with a body
 * is stored through ModelTimestampTransaction on the Realm instance that transaction used. Other
 * replies only log the request and error body. Every outcome, including a network failure, calls
 * onDownloadFinished on the boat callback's activity, matching the pending increment made before
 * the request.
 */
package app.handlers;

import android.util.Log;
import android.widget.Toast;

import de.lordenor.sailogy.R;
import de.lordenor.sailogy.activities.NavigationActivity;
import de.lordenor.sailogy.model.boat.model.Model;

import java.io.IOException;

import io.realm.Realm;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ModelFetchCallback implements Callback<Model> {

    public final BoatUpdateTransaction parent;
    /**
     * This is the Realm passed to BoatUpdateTransaction.execute, used here after that transaction
     * has finished.
     */
    public final Realm realm;

    public ModelFetchCallback(BoatUpdateTransaction parent, Realm realm) {
        this.parent = parent;
        this.realm = realm;
    }

    @Override
    public void onFailure(Call<Model> call, Throwable t) {
        Log.d(NavigationActivity.TAG, "onFailure(): request = [" + call + "]\n " + t, t);
        // The activity comes from the parent transaction's BoatFetchCallback.
        Toast.makeText(parent.callback.activity, R.string.error_no_internet, Toast.LENGTH_SHORT).show();
        NavigationActivity.onDownloadFinished(parent.callback.activity);
    }

    @Override
    public void onResponse(Call<Model> call, Response<Model> response) {
        Model body = response.body();
        if (response.isSuccessful() && body != null) {
            // Runs a separate transaction, because the reply arrives after the boat transaction
            // has committed.
            realm.executeTransaction(new ModelTimestampTransaction(this, body));
        } else {
            Log.d(NavigationActivity.TAG, "response unsuccessful: " + call.request());
            try {
                ResponseBody errorBody = response.errorBody();
                if (errorBody != null) {
                    String errorMessage = errorBody.string();
                    Log.d(NavigationActivity.TAG, errorMessage);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Runs for both successful and unsuccessful replies.
        NavigationActivity.onDownloadFinished(parent.callback.activity);
    }
}
