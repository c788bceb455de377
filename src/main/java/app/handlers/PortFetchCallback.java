/*
 * Handles the reply to a port request made with only the activity. A successful reply with a body
 * is stored through PortTimestampTransaction on the activity's database. Other replies are only
 * logged, so no timestamp is written. A network failure shows a no-internet toast, and every
 * outcome calls onDownloadFinished once.
 */
package app.handlers;

import android.util.Log;
import android.widget.Toast;

import de.lordenor.sailogy.R;
import de.lordenor.sailogy.activities.NavigationActivity;
import de.lordenor.sailogy.model.port.Port;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PortFetchCallback implements Callback<Port> {

    public final NavigationActivity activity;

    public PortFetchCallback(NavigationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<Port> call, Throwable t) {
        Log.d(NavigationActivity.TAG, "onFailure(): request = [" + call + "]\n " + t, t);
        Toast.makeText(activity, R.string.error_no_internet, Toast.LENGTH_SHORT).show();
        NavigationActivity.onDownloadFinished(activity);
    }

    @Override
    public void onResponse(Call<Port> call, Response<Port> response) {
        Port body = response.body();
        // Both a 2xx status and a non-null body are needed before anything is written.
        if (response.isSuccessful() && body != null) {
            NavigationActivity.getDatabase(activity).executeTransaction(new PortTimestampTransaction(this, body));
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
        // Runs for both successful and unsuccessful replies, once per request.
        NavigationActivity.onDownloadFinished(activity);
    }
}
