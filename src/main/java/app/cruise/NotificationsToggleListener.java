/*
 * Switch handler that stores the notifications flag in the fragment and in the preferences, and
 * ties the image title switch to that flag.
 */
package app.cruise;

import android.util.Log;
import android.widget.CompoundButton;

public class NotificationsToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final SailoxxSettingsFragment fragment;

    public NotificationsToggleListener(SailoxxSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SailoxxSettingsFragment.setNotifications(fragment, isChecked);
        Log.d(SailoxxSettingsFragment.TAG, "notifications active: " + isChecked);
        SailoxxSettingsFragment.getPreferences(fragment).edit().putBoolean("notifications", isChecked).apply();
        // The image title switch can be used only while notifications are on; turning them off
        // disables the switch but leaves its stored value as it was.
        SailoxxSettingsFragment.getImageTitleSwitch(fragment).setEnabled(isChecked);
    }
}
