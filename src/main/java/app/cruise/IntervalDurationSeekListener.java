/*
 * Drives the duration seek bar. During a drag only the label follows the step in minutes. On
 * release the step is converted again, stored in the fragment and the preferences, and the
 * tracking service is restarted if tracking is active.
 */
package app.cruise;

import android.util.Log;
import android.widget.SeekBar;

import de.lordenor.sailogy.R;

public class IntervalDurationSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final SailoxxSettingsFragment settings;

    public IntervalDurationSeekListener(SailoxxSettingsFragment settings) {
        this.settings = settings;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // For example, progress 2 gives 30 and progress 5 gives 120, each inserted as a string
        // into the duration_minutes format.
        int duration = SailoxxSettingsFragment.durationForStep(settings, progress);
        SailoxxSettingsFragment.getDurationView(settings).setText(String.format(
            settings.getString(R.string.duration_minutes), String.valueOf(duration)));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // empty implementation
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int progress = seekBar.getProgress();
        int duration = SailoxxSettingsFragment.durationForStep(settings, progress);
        Log.d(SailoxxSettingsFragment.TAG, "duration: " + duration);
        SailoxxSettingsFragment.setIntervalDuration(settings, duration);
        SailoxxSettingsFragment.getPreferences(settings).edit()
            .putInt(SailoxxSettingsFragment.PREFERENCE_INTERVAL_DURATION, duration)
            .apply();
        // The restart runs only while tracking is active, after the new duration is stored in the
        // field and in the preferences.
        if (SailoxxSettingsFragment.isTrackingActive(settings)) {
            SailoxxSettingsFragment.getSettingsActivity(settings).restartTrackingService();
        }
    }
}
