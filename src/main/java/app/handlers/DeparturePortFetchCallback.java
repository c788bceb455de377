/*
 * Retrofit callback for a port download started from the navigation activity. A successful
 * response with a body is stored through PortLastUpdateTransaction, which also stamps the port's
 * update time. Errors are only logged, and a network failure also shows a short no-internet toast.
 * onFailure and both branches of onResponse end with NavigationActivity.onDownloadFinished.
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

public class DeparturePortFetchCallback implements Callback<Port> {

	public final NavigationActivity activity;

	public DeparturePortFetchCallback(NavigationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(Call<Port> call, Throwable t) {
		Log.d(NavigationActivity.TAG, "onFailure(): request = [" + call.request() + "]\n " + t.getLocalizedMessage(), t);
		Toast.makeText(activity, R.string.error_no_internet, Toast.LENGTH_SHORT).show();
		NavigationActivity.onDownloadFinished(activity);
	}

	@Override
	public void onResponse(Call<Port> call, Response<Port> response) {
		Port port = response.body();
		// A successful status can still come with an empty body, so a null body is handled like an
		// HTTP error and nothing is written.
		if (!response.isSuccessful() || port == null) {
			Log.d(NavigationActivity.TAG, "response unsuccessful: " + call.request());
			ResponseBody errorBody = response.errorBody();
			if (errorBody != null) {
				try {
					// string() reads the whole error body; the text is only logged.
					String error = errorBody.string();
					Log.d(NavigationActivity.TAG, error);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		else {
			NavigationActivity.getDatabase(activity).executeTransaction(new PortLastUpdateTransaction(this, port));
		}
		// Placed after both branches so onDownloadFinished runs whether or not the port was saved.
		NavigationActivity.onDownloadFinished(activity);
	}
}
