package app.handlers;

import android.content.DialogInterface;

import app.sailoxx.api.ApiClient;

import de.lordenor.sailogy.activities.NavigationActivity;
import de.lordenor.sailogy.model.Account;

public class ForgotPasswordClickListener implements DialogInterface.OnClickListener {

    public final NavigationActivity activity;

    public ForgotPasswordClickListener(NavigationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        c.f.c.y request = new c.f.c.y();
        // Sends the email of the current booking's first account. Nothing typed into the dialog is
        // used.
        request.a("email", request.a((Object) ((Account) NavigationActivity.getBooking(activity).getAccount().first()).getEmail()));
        ApiClient.Companion.getApi().forgotPassword(request).a(new ForgotPasswordCallback(this));
    }
}
