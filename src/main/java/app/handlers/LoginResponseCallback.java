package app.handlers;

import android.app.ProgressDialog;
import android.util.Log;

import app.sailoxx.api.ApiClient;

import de.lordenor.sailogy.activities.NavigationActivity;

/**
 * Handles the reply to the username and password login sent by LoginClickListener.
 */
public class LoginResponseCallback implements i.d_2<c.f.c.y> {
    public final LoginClickListener parent;
    public final ProgressDialog progressDialog;

    public LoginResponseCallback(LoginClickListener loginClickListener, ProgressDialog progressDialog) {
        this.parent = loginClickListener;
        this.progressDialog = progressDialog;
    }

    @Override
    public void a(i.b_2<c.f.c.y> call, Throwable t) {
        Log.d(NavigationActivity.TAG, "onFailure() called with: call.request() = [" + call.k() + "], t = [" + t + "]");
        progressDialog.dismiss();
    }

    @Override
    public void a(i.b_2<c.f.c.y> call, i.D<c.f.c.y> response) {
        c.f.c.y body = response.b;
        if (response.a() && body != null) {
            if (!body.a("error").a()) {
                String userAuth = body.a("userAuth").j();
                String userId = body.a("userId").j();
                // Both values are stored together in one edit. userAuth is also set on ApiClient
                // directly.
                parent.preferences.edit()
                        .putString("ml_userAuth", userAuth)
                        .putString("ml_userId", userId)
                        .apply();
                ApiClient.Companion.setUserAuth(userAuth);
                NavigationActivity.onSailoxxLoginClick(parent.activity);
                // The login dialog closes only here, so after an error it stays open for another
                // try. The progress dialog closes in every case.
                parent.loadingDialog.dismiss();
            } else {
                Log.d(NavigationActivity.TAG, body.a("message").j());
            }
        } else {
            Log.d(NavigationActivity.TAG, response.a.d);
        }
        progressDialog.dismiss();
    }
}
