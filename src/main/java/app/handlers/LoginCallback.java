package app.handlers;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.util.Log;

import de.lordenor.sailogy.activities.NavigationActivity;

/**
 * Stores only the user id from the login reply. The progress dialog is dismissed on every outcome.
 */
public class LoginCallback implements i.d_2<c.f.c.y> {
    public final NavigationActivity activity;
    public final SharedPreferences preferences;
    public final ProgressDialog progressDialog;

    public LoginCallback(NavigationActivity activity, SharedPreferences preferences, ProgressDialog progressDialog) {
        this.activity = activity;
        this.preferences = preferences;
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
                String userId = body.a("userId").j();
                preferences.edit()
                        .putString("ml_userId", userId)
                        .apply();
                // The user id goes under "ml_userId", the key SailoxxDetailsClickListener checks
                // before opening details.
                NavigationActivity.onSailoxxLoginClick(activity);
            } else {
                Log.d(NavigationActivity.TAG, body.a("message").j());
                // Only this exact message reopens the Sailoxx login dialog. Any other error
                // message is only logged.
                if (body.a("message").j().equals("sailogy_sailoxx_credentials_different")) {
                    NavigationActivity.showSailoxxLoginDialog(activity);
                }
            }
        } else {
            Log.d(NavigationActivity.TAG, response.a.d);
        }
        progressDialog.dismiss();
    }
}
