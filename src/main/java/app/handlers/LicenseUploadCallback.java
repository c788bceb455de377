/*
 * Retrofit callback for creating a licence record on the server. A successful response with a body
 * is stored and appended to the booking through LicenseAddTransaction, followed by a long success
 * toast. Errors are logged, and network failures also show a short toast. Both methods close the
 * activity's shared progress dialog.
 */
package app.handlers;

import android.util.Log;
import android.widget.Toast;

import de.lordenor.sailogy.R;
import de.lordenor.sailogy.activities.LicensesActivity;
import de.lordenor.sailogy.model.booking.License;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LicenseUploadCallback implements Callback<License> {
	public final LicensesActivity activity;

	public LicenseUploadCallback(LicensesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(Call<License> call, Throwable t) {
		Log.d(LicensesActivity.TAG, "onFailure(): request = [" + call.request() + "]\n " + t.getLocalizedMessage(), t);
		Toast.makeText(activity, R.string.error_no_internet, Toast.LENGTH_SHORT).show();
		activity.progressDialog.dismiss();
	}

	@Override
	public void onResponse(Call<License> call, Response<License> response) {
		License license = response.body();
		// A null body counts as an error because the transaction needs the returned licence to
		// store.
		if (!response.isSuccessful() || license == null) {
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
			// The success toast comes after the transaction, so it appears only once the licence
			// is stored locally.
			activity.realm.executeTransaction(new LicenseAddTransaction(this, license));
			Toast.makeText(activity, R.string.upload_successful, Toast.LENGTH_LONG).show();
		}
		// Closes the dialog after either branch, ending the upload sequence.
		activity.progressDialog.dismiss();
	}
}
