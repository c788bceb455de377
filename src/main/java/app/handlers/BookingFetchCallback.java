package app.handlers;

import android.util.Log;
import android.widget.Toast;

import de.lordenor.sailogy.R;
import de.lordenor.sailogy.activities.NavigationActivity;
import de.lordenor.sailogy.model.booking.Booking;

import java.io.IOException;

/**
 * Every outcome ends with exactly one onDownloadFinished call, including network failures and
 * unsuccessful responses.
 */
public class BookingFetchCallback implements i.d_2<Booking> {

    public final NavigationActivity activity;

    public BookingFetchCallback(NavigationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(i.b_2<Booking> call, Throwable t) {
        Log.d(NavigationActivity.TAG, "onFailure(): request = [" + call + "]\n " + t, t);
        Toast.makeText(activity, R.string.error_no_internet, Toast.LENGTH_SHORT).show();
        NavigationActivity.onDownloadFinished(activity);
    }

    @Override
    public void a(i.b_2<Booking> call, i.D<Booking> response) {
        Booking body = response.b;
        if (response.a() && body != null) {
            // A received booking is written through a transaction that also stamps its last update
            // time.
            NavigationActivity.getDatabase(activity).a(new BookingLastUpdateTransaction(this, body));
        } else {
            Log.d(NavigationActivity.TAG, "response unsuccessful: " + call.k());
            try {
                // The error body is read only for logging. A read failure is printed and ignored.
                g.Q errorBody = response.c;
                if (errorBody != null) {
                    String errorMessage = errorBody.m();
                    Log.d(NavigationActivity.TAG, errorMessage);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        NavigationActivity.onDownloadFinished(activity);
    }
}
