package app.cruise;

import com.google.android.gms.location.LocationResult;

import de.lordenor.sailogy.sailoxx.TrackingService;

public class TrackingLocationCallback extends c.f.a.a.h.b_2 {

    public final TrackingService service;

    public TrackingLocationCallback(TrackingService service) {
        this.service = service;
    }

    /**
     * Passes the result's b() value to the service; TrackingLocationCallbackAlt does exactly the
     * same.
     */
    @Override
    public void a(LocationResult result) {
        TrackingService.handleLocation(service, result.b());
    }

}
