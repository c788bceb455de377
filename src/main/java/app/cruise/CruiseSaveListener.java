/*
 * Success callback for a Play services task that records the activity's current cruise id as the
 * actively tracked cruise, then starts the tracking service; the task result is ignored.
 */
package app.cruise;

import com.google.android.gms.tasks.OnSuccessListener;

import de.lordenor.sailogy.sailoxx.SailoxxDetailsActivity;

public class CruiseSaveListener implements OnSuccessListener {

    public final SailoxxDetailsActivity activity;

    public CruiseSaveListener(SailoxxDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        SailoxxDetailsActivity.setActiveTrackingCruise(activity, activity.cruise.realmGet$id());
        // start tracking
        SailoxxDetailsActivity.callStartTrackingService(activity);
    }
}
