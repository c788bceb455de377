/*
 * Settings screen that hosts SettingsFragment and applies analytics preference changes while it is
 * visible. onCreate opens the default shared preferences and puts the fragment into content_frame.
 * onResume and onPause register and unregister this activity as the change listener. The fragment
 * loads the maximum image size from its own preference file into a list preference and passes
 * edits to SettingsImageSizeChangeListener.
 */
package de.lordenor.sailogy.activities;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.AppUtils;
import app.handlers.SettingsImageSizeChangeListener;

import de.lordenor.sailogy.R;

/**
 * Hosts SettingsFragment and applies changes to the analytics preference.
 */
public class SettingsActivity extends AppCompatActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

	public static final String TAG = SettingsActivity.class.getSimpleName();
	public SharedPreferences preferences;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		setTitle(R.string.settings);
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		// PreferenceFragment is a platform fragment, so it goes through the platform fragment
		// manager rather than the androidx one.
		FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
		Fragment fragment = new SettingsFragment();
		fragmentTransaction.replace(R.id.content_frame, fragment).commit();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Unregistering while paused pairs with registration in onResume, so changes are applied
		// here only while the screen is in front; MainApplication applies the setting at start.
		preferences.unregisterOnSharedPreferenceChangeListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		preferences.registerOnSharedPreferenceChangeListener(this);
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {
		// Only the "analytics" key is acted on; changes to other keys are ignored here.
		switch (s) {
			case "analytics":
				// An unset value counts as enabled.
				boolean enabled = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("analytics", true);
				Log.d(TAG, new StringBuilder("Analytics enabled: ").append(String.valueOf(enabled)).toString());
				AppUtils.getFirebaseAnalytics(this).setAnalyticsCollectionEnabled(enabled);
				break;
		}
	}

	public static class SettingsFragment extends PreferenceFragment {
		public ListPreference imageSizePreference;
		public SharedPreferences sharedPreferences;

		/**
		 * Static accessors let SettingsImageSizeChangeListener read the fragment's list preference
		 * and its preference file.
		 */
		public static ListPreference getImageSizePreference(SettingsFragment fragment) {
			return fragment.imageSizePreference;
		}

		public static SharedPreferences getSharedPreferences(SettingsFragment fragment) {
			return fragment.sharedPreferences;
		}

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);

			addPreferencesFromResource(R.xml.settings);

			// The image size is kept under the savedImageSize key in its own preference file and
			// copied into the list as a string; 1600 is used when nothing is saved.
			sharedPreferences = getActivity().getSharedPreferences(getString(R.string.preference_max_image_size), Context.MODE_PRIVATE);
			imageSizePreference = (ListPreference) findPreference("maxImageSize");
			imageSizePreference.setValue(String.valueOf(sharedPreferences.getInt(getString(R.string.savedImageSize), 1600)));
			imageSizePreference.setOnPreferenceChangeListener(new SettingsImageSizeChangeListener(this));
		}
	}
}
