// Stand-in for play-services-location (see LocationServices): a passed settings check.
package com.google.android.gms.location;

public class LocationSettingsResponse {
}
