// Stand-in for play-services-location (see LocationServices): receives the fixes of a request.
package com.google.android.gms.location;

import android.location.LocationListener;

public abstract class LocationCallback {
    /** The LocationManager listener that hands this callback its fixes, while it is registered. */
    LocationListener listener;

    public void onLocationResult(LocationResult result) {
    }
}
