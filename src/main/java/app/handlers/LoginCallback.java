/*
 * Handles a login reply that yields a userId. On success it stores the userId under ml_userId and
 * calls runLoginWithSailoxx, storing no userAuth, unlike LoginResponseCallback. A server error
 * whose message is exactly sailogy_sailoxx_credentials_different reopens the Sailoxx login dialog;
 * other errors are only logged. The progress dialog is dismissed on every outcome, including a
 * network failure.
 */
package app.handlers;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.util.Log;

import de.lordenor.sailogy.activities.NavigationActivity;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginCallback implements Callback<JsonObject> {
    public final NavigationActivity activity;
    public final SharedPreferences preferences;
    /**
     * Shown by the caller while the request runs and dismissed once, by whichever callback method
     * Retrofit invokes.
     */
    public final ProgressDialog progressDialog;

    public LoginCallback(NavigationActivity activity, SharedPreferences preferences, ProgressDialog progressDialog) {
        this.activity = activity;
        this.preferences = preferences;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        Log.d(NavigationActivity.TAG, "onFailure() called with: call.request() = [" + call.request() + "], t = [" + t + "]");
        progressDialog.dismiss();
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        JsonObject body = response.body();
        if (response.isSuccessful() && body != null) {
            // The body must carry a boolean "error" field, plus "userId" on success or "message"
            // on error.
            if (!body.get("error").getAsBoolean()) {
                String userId = body.get("userId").getAsString();
                preferences.edit()
                        .putString("ml_userId", userId)
                        .apply();
                NavigationActivity.runLoginWithSailoxx(activity);
            } else {
                Log.d(NavigationActivity.TAG, body.get("message").getAsString());
                // An exact string match; any other error message only ends up in the log.
                if (body.get("message").getAsString().equals("sailogy_sailoxx_credentials_different")) {
                    NavigationActivity.showSailoxxLoginDialog(activity);
                }
            }
        } else {
            Log.d(NavigationActivity.TAG, response.raw().message());
        }
        // Placed after all branches so the dialog also closes on server errors and non-2xx
        // replies.
        progressDialog.dismiss();
    }
}
