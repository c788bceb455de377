/*
 * Handles the shake sensitivity seek bar. While dragging, only the label follows the step. On
 * release the raw step, 0 to 4, is saved in the fragment field and in the preferences, and after
 * that the activity is asked to update its shake sensitivity.
 */
package app.cruise;

import android.widget.SeekBar;

public class ShakeSensitivitySeekListener implements SeekBar.OnSeekBarChangeListener {

    public final SailoxxSettingsFragment settings;

    public ShakeSensitivitySeekListener(SailoxxSettingsFragment settings) {
        this.settings = settings;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean form_user) {
        // An unexpected step gives an empty label instead of failing.
        String sensitivity = SailoxxSettingsFragment.getSensitivityLabel(settings, progress);
        SailoxxSettingsFragment.getSensitivityView(settings).setText(sensitivity);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // empty implementation
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int progress = seekBar.getProgress();
        SailoxxSettingsFragment.setShakeAndTakeSensitivity(settings, progress);
        // update it also in preferences
        SailoxxSettingsFragment.getPreferences(settings).edit()
            .putInt(SailoxxSettingsFragment.PREFERENCE_SHAKE_AND_TAKE_SENSITIVITY, progress)
            .apply();
        // Called last, after both the field and the preference hold the new step.
        SailoxxSettingsFragment.getSettingsActivity(settings).updateShakeSensitivity();
    }
}
