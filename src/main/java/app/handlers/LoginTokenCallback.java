/*
 * Retrofit callback for the login token request. On success it saves the token and the time it
 * arrived in the activity's preferences, sets it on ApiClient, and asks LoginActivity to fetch the
 * account. On an HTTP error the server's error text is shown as a long toast. The progress dialog
 * is dismissed after either response branch and after a network failure.
 */
package app.handlers;

import android.app.ProgressDialog;
import android.util.Log;
import android.widget.Toast;

import de.lordenor.sailogy.R;
import de.lordenor.sailogy.activities.LoginActivity;
import de.lordenor.sailogy.model.api.Token;

import java.io.IOException;
import java.util.Date;

import app.ApiClient;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginTokenCallback implements Callback<Token> {

	public final LoginActivity activity;
	public final ProgressDialog dialog;

	public LoginTokenCallback(LoginActivity activity, ProgressDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onFailure(Call<Token> call, Throwable t) {
		Log.d(LoginActivity.TAG, "onFailure(): request = [" + call.request() + "]\n " + t.getLocalizedMessage(), t);
		Toast.makeText(activity, R.string.error_no_internet, Toast.LENGTH_LONG).show();
		dialog.dismiss();
	}

	@Override
	public void onResponse(Call<Token> call, Response<Token> response) {
		Token token = response.body();
		if (!response.isSuccessful() || token == null) {
			Log.d(LoginActivity.TAG, "response unsuccessful");
			ResponseBody errorBody = response.errorBody();
			if (errorBody != null) {
				try {
					String error = errorBody.string();
					Log.d(LoginActivity.TAG, error);
					// The raw error body is shown to the user as it is, unlike the other callbacks
					// here, which only log it.
					Toast.makeText(activity, error, Toast.LENGTH_LONG).show();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} else {
			// tokenDate holds epoch milliseconds from Date.getTime(); apply() writes
			// asynchronously, and the lines below use the token value directly rather than reading
			// the preference back.
			activity.prefs.edit().putString("token", token.getToken()).putLong("tokenDate", new Date().getTime()).apply();
			// The token is set before fetchAccount, so any request started from there carries
			// it.
			ApiClient.setAuthToken(token.getToken());
			activity.fetchAccount();
		}
		// Dismissed after both branches, so it closes on a server error as well as after
		// fetchAccount is started.
		dialog.dismiss();
	}
}
