package app.insider;

import android.util.Log;
import android.widget.Toast;

import de.lordenor.sailogy.R;
import de.lordenor.sailogy.insiderinfocruises.AddInsiderInfoActivity;
import de.lordenor.sailogy.model.api.AmazonS3;

import g.Q;

import i.D;

import java.io.IOException;

/**
 * Image upload callback.
 */
public class ImageUploadCallback implements i.d_2<Q> {

    public final AddInsiderInfoActivity activity;
    public final AmazonS3 s3Object;

    public ImageUploadCallback(AddInsiderInfoActivity activity, AmazonS3 s3Object) {
        this.activity = activity;
        this.s3Object = s3Object;
    }

    @Override
    public void a(i.b_2<Q> request, Throwable t) {
        Log.d(AddInsiderInfoActivity.TAG, "onFailure(): request = [" + request + "]\n " + t, t);
        Toast.makeText(activity, R.string.error_no_internet, Toast.LENGTH_SHORT).show();
        AddInsiderInfoActivity.getProgressDialog(activity).dismiss();
    }

    @Override
    public void a(i.b_2<Q> call, D<Q> response) {
        if (response.a()) {
            // The S3 key from the earlier step identifies the uploaded image when the insider info
            // is submitted.
            AddInsiderInfoActivity.submitInsiderInfo(activity, s3Object.getData().getKey());
        } else {
            Log.d(AddInsiderInfoActivity.TAG, "response unsuccessful: " + call.k());
            if (response.c != null) {
                try {
                    String errorString = response.c.m();
                    Log.d(AddInsiderInfoActivity.TAG, errorString);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Dismissed here, since no later step runs after a failed upload.
            AddInsiderInfoActivity.getProgressDialog(activity).dismiss();
        }
    }
}
