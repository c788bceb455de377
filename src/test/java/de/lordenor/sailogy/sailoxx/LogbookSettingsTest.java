/*
 * Exercises the logbook's settings page. The interval seek bar, the barometer offset buttons and
 * the private switch each store their value. The shake sensitivity decides whether an
 * accelerometer reading counts as a shake that offers a photo. A shadow accelerometer is
 * registered before the activity opens and is then fed readings through the shadow SensorManager.
 * Results are read from the logbook preferences, the Route in Realm and the latest dialog.
 */
package de.lordenor.sailogy.sailoxx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.provider.MediaStore;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.cruise.model.Route;

import de.lordenor.sailogy.R;

import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import de.lordenor.sailogy.AppTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

@RunWith(AppTestRunner.class)
public class LogbookSettingsTest {

    @Test
    public void theSettingsAreStoredAndTheSensitivityDecidesWhichShakeOffersAPhoto() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        SensorManager sensors = app.getSystemService(SensorManager.class);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        Intent intent = Logbook.tapLogbookTile(Logbook.openHub());
        SailoxxDetailsActivity activity = Logbook.open(intent);
        // Page 5 holds the settings fragment whose views are looked up below.
        activity.viewPager.setCurrentItem(5);
        SharedPreferences settings = app.getSharedPreferences(app.getString(R.string.preference_sailoxx), 0);

        SeekBar duration = activity.findViewById(R.id.seekBar_duration);
        duration.setProgress(1);
        // Storing happens in the listener's stop-tracking callback, which a programmatic
        // setProgress does not trigger, so the callback is called by hand; progress 1 yields 15
        // minutes.
        new app.cruise.IntervalDurationSeekListener(activity.settingsFragment).onStopTrackingTouch(duration);
        assertEquals(15, settings.getInt("intervalDuration", 0));
        assertEquals("every 15 minutes", ((TextView) activity.findViewById(R.id.textView_current_duration)).getText().toString());

        activity.findViewById(R.id.button_offset_plus).performClick();
        activity.findViewById(R.id.button_offset_plus).performClick();
        // Each tap raises the offset by one, so two taps give 2, shown with an explicit plus sign.
        assertEquals(2, settings.getInt("barometerOffset", 0));
        assertEquals("+2", ((TextView) activity.findViewById(R.id.textView_current_offset)).getText().toString());

        ((Switch) activity.findViewById(R.id.switch_private)).setChecked(true);
        Route route = Realm.getDefaultInstance().where(Route.class).equalTo("id", intent.getIntExtra("id", 0)).findFirst();
        assertTrue(route.isPrivate());
        // Making the trip private also shows a warning dialog, which the shake checks below use to
        // tell whether a new dialog appeared.
        assertEquals(app.getString(R.string.private_trip_warning), message());

        // 1.8 g: no shake at the moderate default, a shake at "very high"
        shake(sensors, accelerometer, 1.8f);
        // The latest dialog is still the privacy warning, so the 1.8 g reading did not count as a
        // shake at the default sensitivity.
        assertEquals(app.getString(R.string.private_trip_warning), message());
        SeekBar sensitivity = activity.findViewById(R.id.seekBar_shake_and_take_sensitivity);
        sensitivity.setProgress(4);
        // Progress 4 is the very high level, as the label check confirms, and at this level the
        // same 1.8 g reading counts as a shake.
        new app.cruise.ShakeSensitivitySeekListener(activity.settingsFragment).onStopTrackingTouch(sensitivity);
        assertEquals(app.getString(R.string.sensitivity_very_high),
                ((TextView) activity.findViewById(R.id.textView_current_shake_and_take_sensitivity)).getText().toString());
        shake(sensors, accelerometer, 1.8f);
        assertEquals(app.getString(R.string.shake_and_take_question), message());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The camera is started for a result, so it is read from the for-result queue rather than
        // from the plain started-activity list.
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
    }

    private static String message() {
        // Reads the message text of whichever dialog was shown last.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    private static void shake(SensorManager sensors, Sensor accelerometer, float g) {
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                .setValues(new float[]{g * SensorManager.GRAVITY_EARTH, 0, 0}).build());
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
