package app.handlers;

import android.app.ProgressDialog;
import android.util.Log;
import android.widget.Toast;

import app.AppUtils;
import app.api.ApiClient;

import de.lordenor.sailogy.R;
import de.lordenor.sailogy.activities.LoginActivity;
import de.lordenor.sailogy.model.Account;

import shared.helpers.outlined.code.Outline;

import java.io.IOException;

public class AccountCallback implements i.d_2<Account> {
    public final LoginActivity activity;
    public final ProgressDialog dialog;

    public AccountCallback(LoginActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void a(i.b_2<Account> call, Throwable t) {
        Log.d(LoginActivity.TAG, Outline.concat(call, Outline.newBuilder("onFailure(): request = ["), "]\n ", t), t);
        Toast.makeText(activity, R.string.error_no_internet, Toast.LENGTH_SHORT).show();
        dialog.dismiss();
    }

    @Override
    public void a(i.b_2<Account> call, i.D<Account> response) {
        Account result = response.b;

        if (response.a() && result != null) {
            Log.d(LoginActivity.TAG, "response successful");

            app.realm.B realm = app.realm.B.o();
            realm.a(new SaveAccountTransaction(this, result));
            realm.close();

            LoginActivity.getPrefs(activity).edit()
                    .putInt("accountId", result.getId())
                    .apply();
            ApiClient.instance.setSub(Outline.newBuilder("harborline-").append(result.getId()).toString());
            AppUtils.getInstance(activity).setUserId(String.valueOf(result.getId()));
            LoginActivity.askRequiredPermissions(activity);
        } else {
            Log.d(LoginActivity.TAG, "response unsuccessful");
            g.Q errorBody = response.c;

            if (errorBody != null) {
                try {
                    String error = errorBody.m();
                    Log.d(LoginActivity.TAG, error);
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }

        dialog.dismiss();
    }
}
