/*
 * Login button handler for a dialog with username and password fields. It reads both fields and
 * marks each empty one as required. Only when both are non-empty does it hide the keyboard, show
 * an indeterminate progress dialog and post {"username", "password"} to the login endpoint.
 * LoginResponseCallback gets this listener, for its activity, preferences and loadingDialog, and
 * the progress dialog, which it dismisses once the reply or failure arrives.
 */
package app.handlers;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AlertDialog;

import de.lordenor.sailogy.data.api.ApiClient;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;

import de.lordenor.sailogy.R;
import de.lordenor.sailogy.activities.NavigationActivity;

public class LoginClickListener implements View.OnClickListener {

    public final NavigationActivity activity;
    public final SharedPreferences preferences;
    /**
     * The dialog holding the input fields. LoginResponseCallback dismisses it only after a
     * successful login, so a failed attempt leaves it open for retrying.
     */
    public final AlertDialog loadingDialog;
    public final TextInputEditText usernameInput;
    public final TextInputEditText passwordInput;
    public final TextInputLayout usernameLayout;
    public final TextInputLayout passwordLayout;

    public LoginClickListener(NavigationActivity activity,
                              TextInputEditText usernameInput,
                              TextInputEditText passwordInput,
                              TextInputLayout usernameLayout,
                              TextInputLayout passwordLayout,
                              SharedPreferences preferences,
                              AlertDialog loadingDialog) {
        this.activity = activity;
        this.usernameInput = usernameInput;
        this.passwordInput = passwordInput;
        this.usernameLayout = usernameLayout;
        this.passwordLayout = passwordLayout;
        this.preferences = preferences;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public void onClick(View view) {
        // A null Editable is treated as an empty string, which then fails the required check.
        String username = usernameInput.getText() != null ? usernameInput.getText().toString() : "";
        String password = passwordInput.getText() != null ? passwordInput.getText().toString() : "";
        // An empty string hides an earlier error on the layout. Example: username "sam" and
        // password "" show an error only under the password field, and no request is sent.
        usernameLayout.setError(username.isEmpty() ? activity.getString(R.string.error_required) : "");
        passwordLayout.setError(password.isEmpty() ? activity.getString(R.string.error_required) : "");
        if (!username.isEmpty() && !password.isEmpty()) {
            InputMethodManager imm =
                    (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Closes the soft keyboard tied to the clicked view's window before the progress
            // dialog appears.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            ProgressDialog progressDialog =
                    ProgressDialog.show(activity, activity.getString(R.string.please_wait), null, true);
            JsonObject request = new JsonObject();
            request.addProperty("username", username);
            request.addProperty("password", password);
            // The request is asynchronous, so onClick returns at once and a second click before
            // the reply sends a second request.
            ApiClient.getService().login(request).enqueue(new LoginResponseCallback(this, progressDialog));
        }
    }
}
