/*
 * Positive-button handler for the Sailoxx disclaimer dialog. It records acceptance in preferences
 * and then fires the Sailoxx layout's click again.
 */
package app.handlers;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import de.lordenor.sailogy.activities.NavigationActivity;

public class DisclaimerAcceptListener implements DialogInterface.OnClickListener {
    public final SharedPreferences preferences;
    public final SailoxxDetailsClickListener parent;

    public DisclaimerAcceptListener(SailoxxDetailsClickListener parent, SharedPreferences preferences) {
        this.parent = parent;
        this.preferences = preferences;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // apply() updates the in-memory preferences at once, so the re-fired click below already
        // reads true.
        preferences.edit()
                .putBoolean("didAcceptSailoxxDisclaimer", true)
                .apply();
        NavigationActivity.getSailoxxLayout(parent.activity).callOnClick();
    }
}
