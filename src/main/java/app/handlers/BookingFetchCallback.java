/*
 * Handles the reply to a booking request. A successful reply with a body is saved through
 * BookingLastUpdateTransaction on the activity's database. An unsuccessful or empty reply only
 * logs the request and error body, so the stored booking and its timestamp stay as they were. A
 * network failure shows a no-internet toast, and every outcome calls onDownloadFinished once.
 */
package app.handlers;

import android.util.Log;
import android.widget.Toast;

import de.lordenor.sailogy.R;
import de.lordenor.sailogy.activities.NavigationActivity;
import de.lordenor.sailogy.model.booking.Booking;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BookingFetchCallback implements Callback<Booking> {

    public final NavigationActivity activity;

    public BookingFetchCallback(NavigationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<Booking> call, Throwable t) {
        Log.d(NavigationActivity.TAG, "onFailure(): request = [" + call + "]\n " + t, t);
        Toast.makeText(activity, R.string.error_no_internet, Toast.LENGTH_SHORT).show();
        NavigationActivity.onDownloadFinished(activity);
    }

    @Override
    public void onResponse(Call<Booking> call, Response<Booking> response) {
        Booking body = response.body();
        // Both a 2xx status and a non-null body are required; otherwise nothing is written.
        if (response.isSuccessful() && body != null) {
            NavigationActivity.getDatabase(activity).executeTransaction(new BookingLastUpdateTransaction(this, body));
        } else {
            Log.d(NavigationActivity.TAG, "response unsuccessful: " + call.request());
            try {
                ResponseBody errorBody = response.errorBody();
                if (errorBody != null) {
                    // Reading the error body consumes it; an IOException is printed and the method
                    // still reaches onDownloadFinished.
                    String errorMessage = errorBody.string();
                    Log.d(NavigationActivity.TAG, errorMessage);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        NavigationActivity.onDownloadFinished(activity);
    }
}
