package app.handlers;

import android.util.Log;
import android.widget.Toast;

import de.lordenor.sailogy.R;
import de.lordenor.sailogy.activities.NavigationActivity;
import de.lordenor.sailogy.model.boat.Boat;

import java.io.IOException;

/**
 * refreshAll forces marina and model refetches regardless of their age. boat is the object stamped
 * when a response is unsuccessful.
 */
public class BoatFetchCallback implements i.d_2<Boat> {

    public final NavigationActivity activity;
    public final boolean refreshAll;
    public final Boat boat;

    public BoatFetchCallback(NavigationActivity activity, boolean refreshAll, Boat boat) {
        this.activity = activity;
        this.refreshAll = refreshAll;
        this.boat = boat;
    }

    @Override
    public void a(i.b_2<Boat> call, Throwable t) {
        Log.d(NavigationActivity.TAG, "onFailure(): request = [" + call + "]\n " + t, t);
        Toast.makeText(activity, R.string.error_no_internet, Toast.LENGTH_SHORT).show();
        NavigationActivity.onDownloadFinished(activity);
    }

    @Override
    public void a(i.b_2<Boat> call, i.D<Boat> response) {
        Boat body = response.b;
        if (response.a() && body != null) {
            NavigationActivity.getDatabase(activity).a(new BoatUpdateTransaction(this, body));
        } else {
            Log.d(NavigationActivity.TAG, "response unsuccessful: " + call.k());
            try {
                g.Q errorBody = response.c;
                if (errorBody != null) {
                    String errorMessage = errorBody.m();
                    Log.d(NavigationActivity.TAG, errorMessage);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Even an unsuccessful response stamps the boat's last update time. A network failure
            // does not.
            NavigationActivity.getDatabase(activity).a(new BoatTimestampTransaction(this));
        }
        // Reports this boat download once. Marina and model refetches report on their own.
        NavigationActivity.onDownloadFinished(activity);
    }
}
