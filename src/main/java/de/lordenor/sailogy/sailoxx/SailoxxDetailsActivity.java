package de.lordenor.sailogy.sailoxx;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.provider.MediaStore;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.cruise.CruiseFragment;
import app.cruise.SailoxxSettingsFragment;

import de.lordenor.sailogy.R;

/**
 * The logbook hub of one cruise. So far it holds what its settings page (SailoxxSettingsFragment
 * and its listeners) uses: the cruise, the cruise page, tracking, shake-and-take and the private
 * flag. The pages, dialogs and the capture flow come with the hub's own issue.
 */
public class SailoxxDetailsActivity extends AppCompatActivity implements SensorEventListener
{
    private static final int PERMISSION_REQUEST_LOCATION = 1;
    private static final int REQ_IMAGE_CAPTURE = 13;
    /**
     * Acceleration in g that counts as a shake, for the sensitivity steps 0 (very low) to 4 (very
     * high).
     */
    private static final float[] SHAKE_THRESHOLDS = {3.5f, 3.0f, 2.5f, 2.0f, 1.5f};
    private static final long SHAKE_PAUSE_MS = 2000;

    /**
     * What the pages read from the cruise. The cruise model (app.cruise.model.Route) waits for the
     * Realm stand-in; until it is in the build the cruise is held under this type.
     */
    public interface Cruise
    {
        int realmGet$id();

        String realmGet$title();

        boolean isPrivate();

        void setPrivate(boolean isPrivate);
    }

    public Cruise cruise;
    public CruiseFragment cruiseFragment;

    private float shakeThreshold;
    private long lastShakeTime;


    /**
     * Starts or stops the tracking service for this cruise and marks it as the tracked one.
     * Starting needs the location permission: without it the permission is asked for and the
     * request is refused.
     */
    public boolean startOrStopTracking(boolean start)
    {
        SharedPreferences preferences = getSharedPreferences(getString(R.string.preference_sailoxx), MODE_PRIVATE);
        if (!start) {
            stopService(trackingIntent());
            preferences.edit().remove(SailoxxSettingsFragment.ACTIVE_TRACKING_CRUISE).apply();
            return true;
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, PERMISSION_REQUEST_LOCATION);
            return false;
        }
        preferences.edit().putLong(SailoxxSettingsFragment.ACTIVE_TRACKING_CRUISE, cruise.realmGet$id()).apply();
        ContextCompat.startForegroundService(this, trackingIntent());
        return true;
    }

    /**
     * The service reads the intervals when it starts, so a restart applies changed ones.
     */
    public void restartTrackingService()
    {
        stopService(trackingIntent());
        ContextCompat.startForegroundService(this, trackingIntent());
    }

    /**
     * The hub's own tracking toggle follows the settings switch. The toggle comes with the hub's
     * toolbar; until then there is nothing to check.
     */
    public void setTrackingSwitchChecked(boolean checked)
    {
    }

    private Intent trackingIntent()
    {
        // TrackingService waits for the cruise model as well, so it is named by its class name.
        Intent intent = new Intent().setClassName(this, "de.lordenor.sailogy.sailoxx.TrackingService");
        intent.putExtra("id", cruise.realmGet$id());
        intent.putExtra("title", cruise.realmGet$title());
        return intent;
    }

    /**
     * Shake-and-take: while registered, a shake of the device opens the camera for a new photo.
     */
    public void registerShakeListener(boolean register)
    {
        SensorManager sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        sensorManager.unregisterListener(this);
        Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (register && accelerometer != null) {
            updateShakeSensitivity();
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
        }
    }

    /**
     * Reads the sensitivity step (0 to 4, default 2) the settings page stored.
     */
    public void updateShakeSensitivity()
    {
        int sensitivity = getSharedPreferences(getString(R.string.preference_sailoxx), MODE_PRIVATE)
            .getInt("shakeAndTakeSensitivity", 2);
        shakeThreshold = SHAKE_THRESHOLDS[Math.max(0, Math.min(SHAKE_THRESHOLDS.length - 1, sensitivity))];
    }

    @Override
    public void onSensorChanged(SensorEvent event)
    {
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        double gForce = Math.sqrt(x * x + y * y + z * z) / SensorManager.GRAVITY_EARTH;
        long now = System.currentTimeMillis();
        // One shake moves the device back and forth several times; only the first reading counts.
        if (gForce > shakeThreshold && now - lastShakeTime > SHAKE_PAUSE_MS) {
            lastShakeTime = now;
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivityForResult(intent, REQ_IMAGE_CAPTURE);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy)
    {
    }

    public void setPrivateTrip(boolean isPrivate)
    {
        cruise.setPrivate(isPrivate);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        ((SensorManager) getSystemService(SENSOR_SERVICE)).unregisterListener(this);
    }
}
