/*
 * Dialog button listener that opens the system location settings screen. Because it uses
 * startActivity, no result is returned to the activity.
 */
package app.insider;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import de.lordenor.sailogy.insiderinfocruises.AddInsiderInfoActivity;

/**
 * Opens location settings.
 */
public class LocationSettingsListener implements DialogInterface.OnClickListener {

    public final AddInsiderInfoActivity activity;

    public LocationSettingsListener(AddInsiderInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        activity.startActivity(intent);
    }
}
