/*
 * Retrofit callback for the request that returns upload data for a licence image. It keeps the
 * chosen bitmap and its name until the response arrives. On success it encodes the bitmap as JPEG
 * and hands the bytes, name and upload data to LicensesActivity.uploadImage. On a network failure
 * it shows a toast; both error paths close the activity's shared progress dialog.
 */
package app.handlers;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.Toast;

import de.lordenor.sailogy.R;
import de.lordenor.sailogy.activities.LicensesActivity;
import de.lordenor.sailogy.model.api.AmazonS3;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ImageUploadCallback implements Callback<AmazonS3> {
	public final LicensesActivity activity;
	public final Bitmap bitmap;
	public final String name;

	public ImageUploadCallback(LicensesActivity activity, Bitmap bitmap, String name) {
		this.activity = activity;
		this.bitmap = bitmap;
		this.name = name;
	}

	@Override
	public void onFailure(Call<AmazonS3> call, Throwable t) {
		Log.d(LicensesActivity.TAG, "onFailure(): request = [" + call.request() + "]\n " + t.getLocalizedMessage(), t);
		Toast.makeText(activity, R.string.error_no_internet, Toast.LENGTH_SHORT).show();
		activity.progressDialog.dismiss();
	}

	@Override
	public void onResponse(Call<AmazonS3> call, Response<AmazonS3> response) {
		AmazonS3 upload = response.body();
		// A null body with a successful status is treated as an error, since uploadImage needs the
		// upload data.
		if (!response.isSuccessful() || upload == null) {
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
			activity.progressDialog.dismiss();
		} else {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			// Quality 90 on the 0 to 100 JPEG scale; the whole encoded image is held in memory as
			// one byte array.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bos);
			byte[] data = bos.toByteArray();
			// The progress dialog is not dismissed on this path, so it stays up for the
			// uploadImage step.
			activity.uploadImage(upload, data, name);
		}
	}
}
