/*
 * Opens the sign-up web page through ServiceHostActivity.openLink, titled with the localized
 * register string, when the user taps the register control on the login screen.
 */
package app.handlers;

import android.net.Uri;
import android.view.View;

import app.ServiceHostActivity;

import de.lordenor.sailogy.R;
import de.lordenor.sailogy.activities.LoginActivity;

public class RegisterListener implements View.OnClickListener {
    public final LoginActivity activity;

    public RegisterListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ServiceHostActivity.openLink(
                activity,
                Uri.parse("https://www.harborline.example/de/auth/signup/"),
                activity.getString(R.string.register)
        );
    }
}
