/*
 * Retrofit callback for fetching the current booking's licence list from the navigation activity.
 * A successful response with a body goes to LicensesListSyncTransaction, which replaces the
 * booking's stored licences with the fetched ones and stamps the update time. Errors are logged,
 * and network failures also show a toast. Both methods finish with
 * NavigationActivity.onDownloadFinished.
 */
package app.handlers;

import android.util.Log;
import android.widget.Toast;

import de.lordenor.sailogy.R;
import de.lordenor.sailogy.activities.NavigationActivity;
import de.lordenor.sailogy.model.api.LicensesList;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LicensesListCallback implements Callback<LicensesList> {
	public final NavigationActivity activity;

	public LicensesListCallback(NavigationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(Call<LicensesList> call, Throwable t) {
		Log.d(NavigationActivity.TAG, "onFailure(): request = [" + call.request() + "]\n " + t.getLocalizedMessage(), t);
		Toast.makeText(activity, R.string.error_no_internet, Toast.LENGTH_SHORT).show();
		NavigationActivity.onDownloadFinished(activity);
	}

	@Override
	public void onResponse(Call<LicensesList> call, Response<LicensesList> response) {
		LicensesList list = response.body();
		// Nothing is synced for an empty body, so the stored licences and their update time stay
		// as they were.
		if (!response.isSuccessful() || list == null) {
			Log.d(NavigationActivity.TAG, "response unsuccessful: " + call.request());
			ResponseBody errorBody = response.errorBody();
			if (errorBody != null) {
				try {
					String error = errorBody.string();
					Log.d(NavigationActivity.TAG, error);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} else {
			NavigationActivity.getDatabase(activity).executeTransaction(new LicensesListSyncTransaction(this, list));
		}
		// Placed after both branches so the download is marked finished whether or not the sync
		// ran.
		NavigationActivity.onDownloadFinished(activity);
	}
}
