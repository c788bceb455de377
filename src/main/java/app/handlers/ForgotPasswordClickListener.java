/*
 * Dialog button handler that sends a forgot-password request for the email of the current
 * booking's first account; ForgotPasswordCallback handles the reply.
 */
package app.handlers;

import android.content.DialogInterface;

import com.google.gson.JsonObject;

import de.lordenor.sailogy.data.api.ApiClient;

import de.lordenor.sailogy.activities.NavigationActivity;
import de.lordenor.sailogy.model.Account;

public class ForgotPasswordClickListener implements DialogInterface.OnClickListener {

    public final NavigationActivity activity;

    public ForgotPasswordClickListener(NavigationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        JsonObject request = new JsonObject();
        // Builds the body {"email": ...}; first() needs the account list to be non-empty. The
        // button pressed (which) is not checked.
        request.addProperty("email", ((Account) NavigationActivity.getBooking(activity).getAccount().first()).getEmail());
        ApiClient.getService().forgotPassword(request).enqueue(new ForgotPasswordCallback(this));
    }
}
