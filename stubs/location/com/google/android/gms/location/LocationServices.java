// Stand-in for play-services-location (fused location), which delivers no fix and answers no
// settings check without Google Play services on the device: the fixes and providers of Android's
// own LocationManager (which a test feeds), handed on under the library's names. Results come as
// tasks of the served play-services-tasks.
package com.google.android.gms.location;

import android.content.Context;

public final class LocationServices {
    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }

    public static SettingsClient getSettingsClient(Context context) {
        return new SettingsClient(context);
    }
}
