/*
 * Handles the reply to the account request that MainFragment starts when its stored account is a
 * day old or more. A usable reply is written to the fragment's Realm through
 * AccountSaveTransaction. That Realm is then closed, and MainFragment.refreshBookings starts
 * loading the next bookings page. Failed calls and error replies are only logged, with a toast for
 * failed calls, and the progress dialog is dismissed on every path.
 */
package app.main;

import android.app.ProgressDialog;
import android.util.Log;
import android.widget.Toast;

import de.lordenor.sailogy.R;
import de.lordenor.sailogy.model.Account;

import okhttp3.ResponseBody;

import retrofit2.Response;

import retrofit2.Callback;
import retrofit2.Call;

import java.io.IOException;

/**
 * A Call Back class for loading the account instance from the API.
 */
public class AccountLoadCallback implements Callback<Account> {

    public final MainFragment fragment;

    public final ProgressDialog progressDialog;

    public AccountLoadCallback(MainFragment fragment, ProgressDialog progressDialog) {
        this.fragment = fragment;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onFailure(Call<Account> request, Throwable t) {
        Log.d(MainFragment.TAG, "onFailure(): request = [" + request + "]\n " + t, t);
        // The fragment may be detached by the time the reply arrives; then no toast is shown.
        if (fragment.getActivity() != null) {
            Toast.makeText(fragment.getActivity(), R.string.error_no_internet, Toast.LENGTH_SHORT).show();
        }
        progressDialog.dismiss();
    }

    @Override
    public void onResponse(Call<Account> call, Response<Account> response) {
        Account account = response.body();
        if (response.isSuccessful() && account != null) {

            // save account into realm
            fragment.realm.executeTransaction(new AccountSaveTransaction(this, account));

            fragment.realm.close();

            // load bookings after updating the account
            MainFragment.refreshBookings(fragment);
        } else {
            // log failure message
            Log.d(MainFragment.TAG, "response unsuccessful");
            ResponseBody errorBody = response.errorBody();
            if (errorBody != null) {
                try {
                    // string() reads the error body once; a read error is only printed.
                    String errorString = errorBody.string();
                    Log.d(MainFragment.TAG, errorString);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        progressDialog.dismiss();
    }

}
