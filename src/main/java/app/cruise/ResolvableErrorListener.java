/*
 * Failure callback for a Play services task. It reads the status code of the ApiException and,
 * only when resolution is required, launches the resolution flow for the activity with request
 * code 0x11. The outcome returns through the activity's result callback, and all other status
 * codes are ignored.
 */
package app.cruise;

import android.content.IntentSender;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.tasks.OnFailureListener;

import de.lordenor.sailogy.sailoxx.SailoxxDetailsActivity;

public class ResolvableErrorListener implements OnFailureListener {

    public final SailoxxDetailsActivity activity;

    public ResolvableErrorListener(SailoxxDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Exception e) {
        // Expects the failure to be an ApiException, since it is cast without a check.
        int statusCode = ((ApiException) e).getStatusCode();
        // 6: resolution required
        if (statusCode == 6) {
            try {
                ResolvableApiException rae = (ResolvableApiException) e;
                rae.startResolutionForResult(activity, 0x11);
            }
            catch (IntentSender.SendIntentException sie) {
                // empty catch
            }
        }
    }
}
