package app.handlers;

import android.util.Log;
import android.widget.Toast;

import de.lordenor.sailogy.R;
import de.lordenor.sailogy.activities.NavigationActivity;
import de.lordenor.sailogy.model.port.Port;

import java.io.IOException;

/**
 * Same flow as BookingFetchCallback, for a port. Each outcome reports finished exactly once,
 * including network failure.
 */
public class PortFetchCallback implements i.d_2<Port> {

    public final NavigationActivity activity;

    public PortFetchCallback(NavigationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(i.b_2<Port> call, Throwable t) {
        Log.d(NavigationActivity.TAG, "onFailure(): request = [" + call + "]\n " + t, t);
        Toast.makeText(activity, R.string.error_no_internet, Toast.LENGTH_SHORT).show();
        NavigationActivity.onDownloadFinished(activity);
    }

    @Override
    public void a(i.b_2<Port> call, i.D<Port> response) {
        Port body = response.b;
        if (response.a() && body != null) {
            // Only a response with a body is stored and stamped. Unsuccessful responses write
            // nothing.
            NavigationActivity.getDatabase(activity).a(new PortTimestampTransaction(this, body));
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
        }
        NavigationActivity.onDownloadFinished(activity);
    }
}
