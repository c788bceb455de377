package app.handlers;

import android.util.Log;
import android.widget.Toast;

import de.lordenor.sailogy.R;
import de.lordenor.sailogy.activities.NavigationActivity;
import de.lordenor.sailogy.model.Account;

/**
 * Shows a toast naming the account email when the reply carries no error. Errors and failures are
 * only logged, with no user feedback.
 */
public class ForgotPasswordCallback implements i.d_2<c.f.c.y> {

    public final ForgotPasswordClickListener parent;

    public ForgotPasswordCallback(ForgotPasswordClickListener forgotPasswordClickListener) {
        this.parent = forgotPasswordClickListener;
    }

    @Override
    public void a(i.b_2<c.f.c.y> call, Throwable t) {
        Log.d(NavigationActivity.TAG, "onFailure() called with: call.request() = [" + call.k() + "], t = [" + t + "]");
    }

    @Override
    public void a(i.b_2<c.f.c.y> call, i.D<c.f.c.y> response) {
        c.f.c.y body = response.b;
        if (response.a() && body != null) {
            if (!body.a("error").a()) {
                // The email shown is read again from the booking's first account, the same one
                // ForgotPasswordClickListener sent.
                Toast.makeText(parent.activity, parent.activity.getString(R.string.sailoxx_forgot_password_success,
                        ((Account) NavigationActivity.getBooking(parent.activity).getAccount().first()).getEmail()),
                        Toast.LENGTH_LONG).show();
            } else {
                Log.d(NavigationActivity.TAG, body.a("message").j());
            }
        } else {
            Log.d(NavigationActivity.TAG, response.a.d);
        }
    }
}
