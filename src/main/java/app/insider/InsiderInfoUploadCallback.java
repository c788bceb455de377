/*
 * Handles the final insider info submission. On success it logs an analytics event with the
 * booking id and confirms to the user. It then removes the booking's stored draft text, marks the
 * activity submitted and finishes it with RESULT_OK. On an error status it logs the error body,
 * and in every outcome the progress dialog is dismissed.
 */
package app.insider;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import app.AppUtils;

import de.lordenor.sailogy.R;
import de.lordenor.sailogy.insiderinfocruises.AddInsiderInfoActivity;
import de.lordenor.sailogy.model.territory.InsiderInfo;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;

/**
 * Insider info upload.
 */
public class InsiderInfoUploadCallback implements Callback<InsiderInfo> {

    public final AddInsiderInfoActivity activity;

    public InsiderInfoUploadCallback(AddInsiderInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<InsiderInfo> request, Throwable t) {
        Log.d(AddInsiderInfoActivity.TAG, "onFailure(): request = [" + request + "]\n " + t, t);
        // The activity stays open on failure and the stored draft is not removed, so it can be
        // sent again.
        Toast.makeText(activity, R.string.error_no_internet, Toast.LENGTH_SHORT).show();
        AddInsiderInfoActivity.getProgressDialog(activity).dismiss();
    }

    @Override
    public void onResponse(Call<InsiderInfo> call, Response<InsiderInfo> response) {
        if (response.isSuccessful()) {
            Bundle bundle = new Bundle();
            bundle.putInt("booking_id", AddInsiderInfoActivity.getBooking(activity).getId());
            // The event carries only the booking id.
            AppUtils.getFirebaseAnalytics(activity).logEvent("insider_info_uploaded", bundle);

            Toast.makeText(activity, R.string.upload_successful, Toast.LENGTH_LONG).show();
            SharedPreferences.Editor editor = AddInsiderInfoActivity.getInsiderInfoPreferences(activity).edit();
            // Only the text key "insiderInfo/<id>" is removed here; the "/image" entry is left as
            // it is.
            String key = "insiderInfo/" + AddInsiderInfoActivity.getBooking(activity).getId();
            editor.remove(key);
            editor.apply();
            AddInsiderInfoActivity.setSubmitted(activity, true);
            // RESULT_OK is set before finish() so that the calling activity receives it.
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            Log.d(AddInsiderInfoActivity.TAG, "response unsuccessful: " + call.request());
            if (response.errorBody() != null) {
                try {
                    String errorMessage = response.errorBody().string();
                    Log.d(AddInsiderInfoActivity.TAG, errorMessage);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Runs after both branches, so the dialog closes whether or not the upload worked. On
        // success, finish() above only schedules the close, so this still runs.
        AddInsiderInfoActivity.getProgressDialog(activity).dismiss();
    }
}
