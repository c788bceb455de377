/*
 * Handles the response to the request for an S3 upload target. On success it decodes the Base64
 * image and passes it, with the target and the file name, to the activity's upload step; otherwise
 * it logs the error and dismisses the progress dialog. The image data and name are kept from when
 * the request was made.
 */
package app.insider;

import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import de.lordenor.sailogy.R;
import de.lordenor.sailogy.insiderinfocruises.AddInsiderInfoActivity;
import de.lordenor.sailogy.model.api.AmazonS3;
import de.lordenor.sailogy.model.api.Name;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;

/**
 * Upload to Amazon S3 callback.
 */
public class AmazonS3UploadCallback implements Callback<AmazonS3> {

    public final AddInsiderInfoActivity activity;
    public final String imageData;
    public final Name imageName;

    public AmazonS3UploadCallback(AddInsiderInfoActivity activity, String imageData, Name imageName) {
        this.activity = activity;
        this.imageData = imageData;
        this.imageName = imageName;
    }

    @Override
    public void onFailure(Call<AmazonS3> request, Throwable t) {
        Log.d(AddInsiderInfoActivity.TAG, "onFailure(): request = [" + request + "]\n " + t, t);
        // Any throwable reaching onFailure shows the same no-internet message, whatever its cause.
        Toast.makeText(activity, R.string.error_no_internet, Toast.LENGTH_SHORT).show();
        AddInsiderInfoActivity.getProgressDialog(activity).dismiss();
    }

    @Override
    public void onResponse(Call<AmazonS3> call, Response<AmazonS3> response) {
        AmazonS3 s3Object = response.body();
        // A successful status with an empty body is handled like an error, since the upload step
        // needs the S3 object.
        if (response.isSuccessful() && s3Object != null) {
            // The progress dialog is not dismissed on this path; it stays up while the upload step
            // runs.
            AddInsiderInfoActivity.upload(activity, s3Object, Base64.decode(imageData, Base64.DEFAULT), imageName.getName());
        } else {
            Log.d(AddInsiderInfoActivity.TAG, "response unsuccessful: " + call.request());
            if (response.errorBody() != null) {
                try {
                    // errorBody().string() consumes the body and can be read only once; an
                    // IOException is just printed and the dialog is still dismissed below.
                    String errorString = response.errorBody().string();
                    Log.d(AddInsiderInfoActivity.TAG, errorString);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            AddInsiderInfoActivity.getProgressDialog(activity).dismiss();
        }
    }
}
