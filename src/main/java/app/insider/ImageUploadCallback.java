/*
 * Receives the result of sending the image bytes to S3. On success it submits the insider info
 * with the uploaded object's key. On an error status it logs the body and dismisses the progress
 * dialog; on a failed call it also shows a message.
 */
package app.insider;

import android.util.Log;
import android.widget.Toast;

import de.lordenor.sailogy.R;
import de.lordenor.sailogy.insiderinfocruises.AddInsiderInfoActivity;
import de.lordenor.sailogy.model.api.AmazonS3;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;

/**
 * Image upload callback.
 */
public class ImageUploadCallback implements Callback<ResponseBody> {

    public final AddInsiderInfoActivity activity;
    /**
     * The upload target from the earlier request. Its data key is what the submitted insider info
     * refers to.
     */
    public final AmazonS3 s3Object;

    public ImageUploadCallback(AddInsiderInfoActivity activity, AmazonS3 s3Object) {
        this.activity = activity;
        this.s3Object = s3Object;
    }

    @Override
    public void onFailure(Call<ResponseBody> request, Throwable t) {
        Log.d(AddInsiderInfoActivity.TAG, "onFailure(): request = [" + request + "]\n " + t, t);
        Toast.makeText(activity, R.string.error_no_internet, Toast.LENGTH_SHORT).show();
        AddInsiderInfoActivity.getProgressDialog(activity).dismiss();
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.isSuccessful()) {
            // Only the status is checked and the response body is not read. The progress dialog is
            // left open while submit carries on.
            AddInsiderInfoActivity.submit(activity, s3Object.getData().getKey());
        } else {
            Log.d(AddInsiderInfoActivity.TAG, "response unsuccessful: " + call.request());
            if (response.errorBody() != null) {
                try {
                    String errorString = response.errorBody().string();
                    Log.d(AddInsiderInfoActivity.TAG, errorString);
                } catch (IOException e) {
                    // The error body can be read only once; an IOException is printed and the
                    // dialog is still closed below.
                    e.printStackTrace();
                }
            }
            AddInsiderInfoActivity.getProgressDialog(activity).dismiss();
        }
    }
}
