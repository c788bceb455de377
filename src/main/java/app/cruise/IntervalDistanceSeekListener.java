/*
 * Drives the distance seek bar. While the user drags, only the label is refreshed with the meters
 * for the current step. When the touch ends, the step is converted again, stored in the fragment
 * and the preferences, and the tracking service is restarted if tracking is on.
 */
package app.cruise;

import android.util.Log;
import android.widget.SeekBar;

import de.lordenor.sailogy.R;

public class IntervalDistanceSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final SailoxxSettingsFragment settings;

    public IntervalDistanceSeekListener(SailoxxSettingsFragment settings) {
        this.settings = settings;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // For example, progress 3 gives 200, which is inserted as a string into the
        // distance_meters format.
        int distance = SailoxxSettingsFragment.distanceForStep(settings, progress);
        SailoxxSettingsFragment.getDistanceView(settings).setText(String.format(settings.getString(R.string.distance_meters),
            String.valueOf(distance)));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // empty implementation
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int progress = seekBar.getProgress();
        int distance = SailoxxSettingsFragment.distanceForStep(settings, progress);
        Log.d(SailoxxSettingsFragment.TAG, "distance: " + distance);
        SailoxxSettingsFragment.setIntervalDistance(settings, distance);
        SailoxxSettingsFragment.getPreferences(settings).edit()
            .putInt(SailoxxSettingsFragment.PREFERENCE_INTERVAL_DISTANCE, distance)
            .apply();
        // The restart happens only while tracking is active and only after the new distance has
        // been saved; with tracking off the saved value is all that changes.
        if (SailoxxSettingsFragment.isTrackingActive(settings)) {
            SailoxxSettingsFragment.getSettingsActivity(settings).restartTrackingService();
        }
    }
}
