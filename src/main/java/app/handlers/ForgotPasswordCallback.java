/*
 * Handles the forgot-password reply. Only a 2xx reply with a body whose error field is false gives
 * user feedback: a long toast naming the email of the booking's first account. A server-reported
 * error logs its message, a non-2xx status logs the HTTP message, and a network failure is only
 * logged.
 */
package app.handlers;

import android.util.Log;
import android.widget.Toast;

import de.lordenor.sailogy.R;
import de.lordenor.sailogy.activities.NavigationActivity;
import de.lordenor.sailogy.model.Account;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgotPasswordCallback implements Callback<JsonObject> {

    public final ForgotPasswordClickListener parent;

    public ForgotPasswordCallback(ForgotPasswordClickListener forgotPasswordClickListener) {
        this.parent = forgotPasswordClickListener;
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        Log.d(NavigationActivity.TAG, "onFailure() called with: call.request() = [" + call.request() + "], t = [" + t + "]");
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        JsonObject body = response.body();
        if (response.isSuccessful() && body != null) {
            // The body is expected to carry a boolean "error" field, and a "message" string when
            // error is true.
            if (!body.get("error").getAsBoolean()) {
                // The email comes from the booking's first account, the same one
                // ForgotPasswordClickListener put in the request.
                Toast.makeText(parent.activity, parent.activity.getString(R.string.sailoxx_forgot_password_success,
                        ((Account) NavigationActivity.getBooking(parent.activity).getAccount().first()).getEmail()),
                        Toast.LENGTH_LONG).show();
            } else {
                Log.d(NavigationActivity.TAG, body.get("message").getAsString());
            }
        } else {
            Log.d(NavigationActivity.TAG, response.raw().message());
        }
    }
}
