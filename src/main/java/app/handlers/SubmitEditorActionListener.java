/*
 * Lets the keyboard's Done action submit the login form the same way the login button does.
 */
package app.handlers;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import de.lordenor.sailogy.activities.LoginActivity;

public class SubmitEditorActionListener implements TextView.OnEditorActionListener {
    public final LoginActivity activity;

    public SubmitEditorActionListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning true marks Done as handled; any other action returns false, so the default
        // editor handling still applies.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            activity.attemptLogin();
            return true;
        }
        return false;
    }

}
