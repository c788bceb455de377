/*
 * Preference listener for the image size setting. It copies the new value onto the fragment's
 * image size preference and also stores it as an int in shared preferences, under a key taken from
 * a string resource.
 */
package app.handlers;

import android.content.SharedPreferences;
import android.preference.Preference;

import de.lordenor.sailogy.R;
import de.lordenor.sailogy.activities.SettingsActivity;

public class SettingsImageSizeChangeListener implements Preference.OnPreferenceChangeListener {
	public final SettingsActivity.SettingsFragment host;

	public SettingsImageSizeChangeListener(SettingsActivity.SettingsFragment host) {
		this.host = host;
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		SettingsActivity.SettingsFragment.getImageSizePreference(host).setValue(String.valueOf(newValue));
		SharedPreferences.Editor sharedPreferencesEditor = SettingsActivity.SettingsFragment.getSharedPreferences(host).edit();
		// newValue must be a numeric String: "1024" stores 1024, while a non-numeric value throws
		// NumberFormatException.
		sharedPreferencesEditor.putInt(host.getString(R.string.savedImageSize), Integer.parseInt((String) newValue));
		sharedPreferencesEditor.apply();
		// Returning true lets the preference accept the change.
		return true;
	}
}
