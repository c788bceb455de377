/*
 * Handles the reply to the username and password login sent by LoginClickListener. On success it
 * saves userAuth and userId under ml_userAuth and ml_userId, passes userAuth to ApiClient, runs
 * runLoginWithSailoxx and closes the login dialog. Server errors and non-2xx replies are only
 * logged and leave the login dialog open. The progress dialog is dismissed on every path.
 */
package app.handlers;

import android.app.ProgressDialog;
import android.util.Log;

import de.lordenor.sailogy.data.api.ApiClient;

import de.lordenor.sailogy.activities.NavigationActivity;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginResponseCallback implements Callback<JsonObject> {
    public final LoginClickListener parent;
    public final ProgressDialog progressDialog;

    public LoginResponseCallback(LoginClickListener loginClickListener, ProgressDialog progressDialog) {
        this.parent = loginClickListener;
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
            // The body must carry a boolean "error" field, and "userAuth" and "userId" strings
            // when error is false.
            if (!body.get("error").getAsBoolean()) {
                String userAuth = body.get("userAuth").getAsString();
                String userId = body.get("userId").getAsString();
                parent.preferences.edit()
                        .putString("ml_userAuth", userAuth)
                        .putString("ml_userId", userId)
                        .apply();
                // userAuth is handed to ApiClient as well as stored in preferences, and this
                // happens before runLoginWithSailoxx is called.
                ApiClient.setUserAuth(userAuth);
                NavigationActivity.runLoginWithSailoxx(parent.activity);
                // This is the only place the login dialog is closed.
                parent.loadingDialog.dismiss();
            } else {
                Log.d(NavigationActivity.TAG, body.get("message").getAsString());
            }
        } else {
            Log.d(NavigationActivity.TAG, response.raw().message());
        }
        progressDialog.dismiss();
    }
}
