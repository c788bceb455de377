/*
 * Retrofit callback for the step after the image upload data is obtained. On a successful status
 * it passes the key from that upload data to LicensesActivity.createLicense. Errors are logged,
 * and network failures also show a toast. Both error paths close the activity's shared progress
 * dialog, which stays open on success for the next step.
 */
package app.handlers;

import android.util.Log;
import android.widget.Toast;

import de.lordenor.sailogy.R;
import de.lordenor.sailogy.activities.LicensesActivity;
import de.lordenor.sailogy.model.api.AmazonS3;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UploadKeyCallback implements Callback<ResponseBody> {
	public final LicensesActivity activity;
	public final AmazonS3 upload;

	public UploadKeyCallback(LicensesActivity activity, AmazonS3 upload) {
		this.activity = activity;
		this.upload = upload;
	}

	@Override
	public void onFailure(Call<ResponseBody> call, Throwable t) {
		Log.d(LicensesActivity.TAG, "onFailure(): request = [" + call.request() + "]\n " + t.getLocalizedMessage(), t);
		Toast.makeText(activity, R.string.error_no_internet, Toast.LENGTH_SHORT).show();
		activity.progressDialog.dismiss();
	}

	@Override
	public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
		// Only the status is checked; this call's body is never read on success.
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
			// Closed here because the createLicense step is not reached on an error.
			activity.progressDialog.dismiss();
		} else {
			// The key comes from the upload data given to the constructor, not from this response.
			activity.createLicense(upload.getData().getKey());
		}
	}
}
