/*
 * Handles the server's answer to a login form request. A valid token is stored in the activity's
 * preferences with its time, the entered password and a zeroed failure count, then set as the API
 * client's token, and the account is fetched. An error response with a body counts as a failed
 * attempt in both the activity and the preferences. The progress dialog is dismissed on every
 * path.
 */
package app.handlers;

import android.app.ProgressDialog;
import android.util.Log;
import android.widget.Toast;

import app.ApiClient;

import de.lordenor.sailogy.R;
import de.lordenor.sailogy.activities.LoginActivity;
import de.lordenor.sailogy.model.api.Token;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import java.util.Date;

public class LoginFormTokenCallback implements Callback<Token> {
    public final LoginActivity activity;
    public final ProgressDialog dialog;

    public LoginFormTokenCallback(LoginActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onFailure(Call<Token> call, Throwable t) {
        Log.d(LoginActivity.TAG, "onFailure(): request = [" + call.request() + "]\n " + t, t);
        Toast.makeText(activity, R.string.error_no_internet, Toast.LENGTH_SHORT).show();
        dialog.dismiss();
    }

    @Override
    public void onResponse(Call<Token> call, Response<Token> response) {
        Token result = response.body();

        // A successful status without a body takes the else branch, where errorBody is null, so no
        // attempt is counted.
        if (response.isSuccessful() && result != null) {
            Log.d(LoginActivity.TAG, "response successful");
            activity.prefs.edit()
                    .putInt("errorCount", 0)
                    .putString("token", result.getToken())
                    .putLong("tokenDate", new Date().getTime())
                    .putString("password", activity.passwordField.getText().toString())
                    .apply();
            ApiClient.setAuthToken(result.getToken());
            activity.errorCount = 0;
            activity.fetchAccount();
        } else {
            Log.d(LoginActivity.TAG, "response unsuccessful");
            ResponseBody errorBody = response.errorBody();

            if (errorBody != null) {
                try {
                    String error = errorBody.string();
                    Log.d(LoginActivity.TAG, error);
                    activity.errorCount++;
                    activity.prefs.edit().putInt("errorCount", activity.errorCount).apply();

                    // The first two failures show the server's error text; from the third on, each
                    // failure shows the too-many-attempts message and rewrites errorTime, in
                    // seconds.
                    if (activity.errorCount >= 3) {
                        //Save the timestamp when it was forbidden to login
                        activity.prefs.edit().putLong("errorTime", System.currentTimeMillis() / 1000L).apply();
                        Toast.makeText(activity, R.string.too_many_login_attempts, Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(activity, error, Toast.LENGTH_LONG).show();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }

        // Runs after both branches, as an IOException is caught above.
        dialog.dismiss();
    }
}
