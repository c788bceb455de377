/*
 * Opens the password-retrieval web page through ServiceHostActivity.openLink, titled with the
 * localized forgot-password string, when the user taps the matching control on the login screen.
 */
package app.handlers;

import android.net.Uri;
import android.view.View;

import app.ServiceHostActivity;

import de.lordenor.sailogy.R;
import de.lordenor.sailogy.activities.LoginActivity;

public class ForgotPasswordListener implements View.OnClickListener {
    public final LoginActivity activity;

    public ForgotPasswordListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ServiceHostActivity.openLink(
                activity,
                Uri.parse("https://www.harborline.example/de/auth/pwd-retrieval/"),
                activity.getString(R.string.forgot_password)
        );
    }
}
