/*
 * Handles the account reply that follows a login attempt. A successful reply with a body is saved
 * to Realm through SaveAccountTransaction, and its id is written to the activity's preferences.
 * The id also sets the API client's auth value and the analytics user id, and then the required
 * permissions are requested. A network failure shows a no-internet toast. A non-successful reply
 * only logs its error body. The progress dialog is dismissed in all three cases.
 */
package app.handlers;

import android.app.ProgressDialog;
import android.util.Log;
import android.widget.Toast;

import app.AppUtils;

import de.lordenor.sailogy.R;
import de.lordenor.sailogy.data.api.ApiClient;
import de.lordenor.sailogy.activities.LoginActivity;
import de.lordenor.sailogy.model.Account;

import io.realm.Realm;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AccountCallback implements Callback<Account> {
    public final LoginActivity activity;
    public final ProgressDialog dialog;

    public AccountCallback(LoginActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onFailure(Call<Account> call, Throwable t) {
        Log.d(LoginActivity.TAG, "onFailure(): request = [" + call.request() + "]\n " + t, t);
        Toast.makeText(activity, R.string.error_no_internet, Toast.LENGTH_SHORT).show();
        dialog.dismiss();
    }

    @Override
    public void onResponse(Call<Account> call, Response<Account> response) {
        Account result = response.body();

        // An HTTP success with an empty body goes down the unsuccessful branch.
        if (response.isSuccessful() && result != null) {
            Log.d(LoginActivity.TAG, "response successful");

            // The Realm is opened, written in one transaction and closed here.
            // SaveAccountTransaction keeps the bookings already stored for this account.
            Realm realm = Realm.getDefaultInstance();
            realm.executeTransaction(new SaveAccountTransaction(this, result));
            realm.close();

            activity.prefs.edit()
                    .putInt("accountId", result.getId())
                    .apply();
            // The auth value combines a fixed prefix with the account id; id 42 gives
            // "partner-42".
            ApiClient.setUserAuth("partner-" + result.getId());
            AppUtils.getFirebaseAnalytics(activity).setUserId(String.valueOf(result.getId()));
            LoginActivity.askRequiredPermissions(activity);
        } else {
            Log.d(LoginActivity.TAG, "response unsuccessful");
            ResponseBody errorBody = response.errorBody();

            // The error body can be read only once and is just logged; the user gets no message in
            // this branch.
            if (errorBody != null) {
                try {
                    String error = errorBody.string();
                    Log.d(LoginActivity.TAG, error);
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }

        // Reached after both branches, so the dialog closes whether or not the login succeeded.
        dialog.dismiss();
    }
}
