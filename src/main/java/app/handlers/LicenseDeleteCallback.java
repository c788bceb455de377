/*
 * Retrofit callback for the server-side delete of one licence, started by
 * LicenseDeleteConfirmListener. The licence is removed locally through DeleteLicenseTransaction
 * only when the server reports success, so a failed call leaves the local copy in place. The
 * progress dialog passed in by the listener is dismissed on every outcome.
 */
package app.handlers;

import android.app.ProgressDialog;
import android.util.Log;
import android.widget.Toast;

import de.lordenor.sailogy.R;
import de.lordenor.sailogy.activities.LicensesActivity;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LicenseDeleteCallback implements Callback<ResponseBody> {
	public final LicenseDeleteConfirmListener owner;
	public final ProgressDialog dialog;

	public LicenseDeleteCallback(LicenseDeleteConfirmListener owner, ProgressDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onFailure(Call<ResponseBody> call, Throwable t) {
		Log.d(LicensesActivity.TAG, "onFailure(): request = [" + call.request() + "]\n " + t.getLocalizedMessage(), t);
		Toast.makeText(owner.activity, R.string.error_no_internet, Toast.LENGTH_SHORT).show();
		dialog.dismiss();
	}

	@Override
	public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
		// Success is judged by status code alone; the response body is not inspected.
		if (!response.isSuccessful()) {
			Log.d(LicensesActivity.TAG, "response unsuccessful: " + call.request());
			ResponseBody errorBody = response.errorBody();
			if (errorBody != null) {
				try {
					String error = errorBody.string();
					Log.d(LicensesActivity.TAG, error);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} else {
			// The transaction reaches the licence through this callback's owner, the confirm
			// listener.
			owner.activity.realm.executeTransaction(new DeleteLicenseTransaction(this));
		}
		// Runs after either branch, so the dialog closes whether or not the local delete happened.
		dialog.dismiss();
	}
}
