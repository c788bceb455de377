package app.cruise;

import android.content.IntentSender;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.tasks.OnFailureListener;

import de.lordenor.sailogy.sailoxx.SailoxxDetailsActivity;

public class DetailsResolutionListener implements OnFailureListener {

    public final SailoxxDetailsActivity activity;

    public DetailsResolutionListener(SailoxxDetailsActivity activity) {
        this.activity = activity;
    }

    /**
     * The dialog's outcome reaches the activity's onActivityResult under request code 16.
     */
    @Override
    public void onFailure(Exception e) {
        // Assumes every failure is an ApiException; any other type throws ClassCastException here.
        ApiException apiException = (ApiException) e;
        int statusCode = apiException.getStatusCode();
        // Only status 6 is handled; every other status code is dropped without logging.
        switch (statusCode) {
            // resolution required
            case 6:
                // Location settings are not satisfied, but this can be fixed
                // by showing the user a dialog.
                try {
                    // Cast to a resolvable exception.
                    ResolvableApiException resolvable = (ResolvableApiException) e;
                    // Show the dialog by calling startResolutionForResult().
                    resolvable.startResolutionForResult(activity, 16);
                } catch (IntentSender.SendIntentException sendEx) {
                    // Ignore the error.
                }
                break;
        }
    }

}
