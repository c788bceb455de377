package app.handlers;

import android.util.Log;
import android.widget.Toast;

import de.lordenor.sailogy.R;
import de.lordenor.sailogy.activities.NavigationActivity;
import de.lordenor.sailogy.model.port.Port;

import java.io.IOException;

/**
 * Each outcome calls onDownloadFinished exactly once, matching the getAndIncrementPending call
 * BoatUpdateTransaction made before this request.
 */
public class MarinaPortFetchCallback implements i.d_2<Port> {

    public final BoatUpdateTransaction parent;
    public final app.realm.B realm;

    public MarinaPortFetchCallback(BoatUpdateTransaction parent, app.realm.B realm) {
        this.parent = parent;
        this.realm = realm;
    }

    @Override
    public void a(i.b_2<Port> call, Throwable t) {
        Log.d(NavigationActivity.TAG, "onFailure(): request = [" + call + "]\n " + t, t);
        Toast.makeText(parent.callback.activity, R.string.error_no_internet, Toast.LENGTH_SHORT).show();
        NavigationActivity.onDownloadFinished(parent.callback.activity);
    }

    @Override
    public void a(i.b_2<Port> call, i.D<Port> response) {
        Port body = response.b;
        if (response.a() && body != null) {
            // Writes through the realm handed to BoatUpdateTransaction, not through getDatabase,
            // and only when the response has a body.
            realm.a(new MarinaPortTimestampTransaction(this, body));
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
        NavigationActivity.onDownloadFinished(parent.callback.activity);
    }
}
