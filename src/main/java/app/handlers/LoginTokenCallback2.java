package app.handlers;

import android.app.ProgressDialog;
import android.util.Log;
import android.widget.Toast;

import app.ApiClient;

import de.lordenor.sailogy.R;
import de.lordenor.sailogy.activities.LoginActivity;
import de.lordenor.sailogy.model.api.Token;

import shared.helpers.outlined.code.Outline;

import java.io.IOException;
import java.util.Date;

public class LoginTokenCallback2 implements i.d_2<Token> {
    public final LoginActivity activity;
    public final ProgressDialog dialog;

    public LoginTokenCallback2(LoginActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void a(i.b_2<Token> call, Throwable t) {
        Log.d(LoginActivity.TAG, Outline.concat(call, Outline.newBuilder("onFailure(): request = ["), "]\n ", t), t);
        Toast.makeText(activity, R.string.error_no_internet, Toast.LENGTH_SHORT).show();
        dialog.dismiss();
    }

    @Override
    public void a(i.b_2<Token> call, i.D<Token> response) {
        Token result = response.b;

        if (response.a() && result != null) {
            Log.d(LoginActivity.TAG, "response successful");
            LoginActivity.getPrefs(activity).edit()
                    .putInt("errorCount", 0)
                    .putString("token", result.getToken())
                    .putLong("tokenDate", new Date().getTime())
                    .putString("password", LoginActivity.getPasswordInput(activity).getText().toString())
                    .apply();
            ApiClient.instance.setToken(result.getToken());
            LoginActivity.setErrorCount(activity, 0);
            LoginActivity.loadAccountData(activity);
        } else {
            Log.d(LoginActivity.TAG, "response unsuccessful");
            g.Q errorBody = response.c;

            if (errorBody != null) {
                try {
                    String error = errorBody.m();
                    Log.d(LoginActivity.TAG, error);
                    LoginActivity.increaseErrorCount(activity);
                    LoginActivity.getPrefs(activity).edit().putInt("errorCount", LoginActivity.getErrorCount(activity)).apply();

                    if (LoginActivity.getErrorCount(activity) >= 3) {
                        //Save the timestamp when it was forbidden to login
                        LoginActivity.getPrefs(activity).edit().putLong("errorTime", System.currentTimeMillis() / 1000L).apply();
                        Toast.makeText(activity, R.string.too_many_login_attempts, Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(activity, error, Toast.LENGTH_LONG).show();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }

        dialog.dismiss();
    }
}
