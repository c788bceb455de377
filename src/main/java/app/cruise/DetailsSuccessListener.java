package app.cruise;

import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.OnSuccessListener;

import de.lordenor.sailogy.sailoxx.SailoxxDetailsActivity;

/**
 * Whatever value arrives, this starts location updates on the activity it was built with.
 */
public class DetailsSuccessListener implements OnSuccessListener {

    public final SailoxxDetailsActivity activity;

    public DetailsSuccessListener(SailoxxDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object o) {
        // The cast throws ClassCastException if o is not a LocationSettingsResponse; the value is otherwise unused.
        LocationSettingsResponse response = (LocationSettingsResponse) o;
        SailoxxDetailsActivity.callStartLocationUpdates(activity);
    }

}
