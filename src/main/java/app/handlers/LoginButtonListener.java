/*
 * Starts a login attempt on the login activity whenever the button is tapped.
 */
package app.handlers;

import android.view.View;

import de.lordenor.sailogy.activities.LoginActivity;

public class LoginButtonListener implements View.OnClickListener {
    public final LoginActivity activity;

    public LoginButtonListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.attemptLogin();
    }
}
