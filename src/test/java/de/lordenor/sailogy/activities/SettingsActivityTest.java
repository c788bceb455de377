/*
 * Checks the settings screen under Robolectric with FirebaseAnalytics shadowed by
 * CollectionSwitch, which keeps the last value passed to setAnalyticsCollectionEnabled in a static
 * field. The one test flips the analytics switch preference and picks an image size in its list
 * dialog, then reads the stored size back. Finally it rewrites the analytics preference and reruns
 * the application's onCreate, to see that start-up applies the stored choice.
 */
package de.lordenor.sailogy.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.SwitchPreference;

import com.google.firebase.analytics.FirebaseAnalytics;

import de.lordenor.sailogy.AppTestRunner;
import de.lordenor.sailogy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

@RunWith(AppTestRunner.class)
@Config(shadows = SettingsActivityTest.CollectionSwitch.class)
public class SettingsActivityTest {

    /** What the app last set Firebase Analytics' collection to. */
    @Implements(FirebaseAnalytics.class)
    public static class CollectionSwitch {
        /**
         * Null until the app first sets collection. It is static so the test can read it without
         * an instance of the shadowed class.
         */
        static Boolean collecting;

        @Implementation
        public void setAnalyticsCollectionEnabled(boolean enabled) {
            // Records the value instead of calling into Firebase.
            collecting = enabled;
        }
    }

    @Test
    public void theImageSizeIsStoredAndTheAnalyticsSwitchTurnsCollectionOffAndOnAndTheStartFollowsIt() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class).setup();
        SwitchPreference analytics = (SwitchPreference) ((PreferenceFragment) settings.get().getFragmentManager()
                .findFragmentById(R.id.content_frame)).findPreference("analytics");

        // Turning the switch off and then on shows that every preference change is forwarded, not
        // only the value read at start-up.
        analytics.setChecked(false);
        assertEquals(false, CollectionSwitch.collecting);
        analytics.setChecked(true);
        assertEquals(true, CollectionSwitch.collecting);

        // the image size, picked in its list, is what the photo screens read
        ListPreference size = (ListPreference) ((PreferenceFragment) settings.get().getFragmentManager()
                .findFragmentById(R.id.content_frame)).findPreference("maxImageSize");
        // onClick is not public on the preference, so it is called by reflection to open the list
        // dialog the way a tap would.
        ReflectionHelpers.callInstanceMethod(size, "onClick");
        shadowOf((android.app.AlertDialog) size.getDialog()).clickOnItem(0);
        size.getDialog().dismiss(); // the list posts its dismiss on the dialog's window, which Robolectric never runs
        shadowOf(Looper.getMainLooper()).idle();
        // Picking the first list entry must store 800 under the savedImageSize key, in the
        // preferences file named by preference_max_image_size.
        assertEquals(800, app.getSharedPreferences(app.getString(R.string.preference_max_image_size), 0)
                .getInt(app.getString(R.string.savedImageSize), 0));

        settings.pause();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("analytics", false).apply();
        // Calling onCreate on the application again replays start-up, which has to read the stored
        // false and turn collection off.
        app.onCreate();
        assertEquals(false, CollectionSwitch.collecting);
    }
}
