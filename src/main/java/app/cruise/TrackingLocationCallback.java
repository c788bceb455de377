package app.cruise;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

import de.lordenor.sailogy.sailoxx.TrackingService;

public class TrackingLocationCallback extends LocationCallback {

    public final TrackingService service;

    public TrackingLocationCallback(TrackingService service) {
        this.service = service;
    }

    /**
     * Passes the result's last location to the service; TrackingLocationCallbackAlt does exactly the
     * same.
     */
    @Override
    public void onLocationResult(LocationResult result) {
        TrackingService.handleLocation(service, result.getLastLocation());
    }

}
