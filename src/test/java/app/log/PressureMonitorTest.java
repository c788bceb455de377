/*
 * Registers a fake barometer, starts PressureMonitor and sends two readings in quick succession.
 * It then reads the history that is stored as JSON in the default preferences. Only the first
 * reading is stored, because the second falls in the same half hour. getLastEvent still returns
 * the second reading.
 */
package app.log;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.preference.PreferenceManager;

import com.google.gson.Gson;

import de.lordenor.sailogy.AppTestRunner;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(AppTestRunner.class)
public class PressureMonitorTest {
    @Test
    public void barometerHistoryKeepsAtMostOneReadingPerHalfHour() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowSensorManager sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        Sensor barometer = ShadowSensor.newInstance(Sensor.TYPE_PRESSURE);
        sensors.addSensor(barometer);

        // Must run before the events are sent, or there is no listener to receive them.
        PressureMonitor.INSTANCE.startListening(app);
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(barometer, new float[] {1013.2f}).build());
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(barometer, new float[] {1009.5f}).build());

        String json = PreferenceManager.getDefaultSharedPreferences(app).getString("pressureHistory", null);
        // PressureLogListType supplies the generic list type that Gson needs to build the list of
        // PressureLog.
        List<PressureLog> history = new Gson().fromJson(json, new PressureLogListType().getType());
        assertEquals(1, history.size());
        assertEquals(1013.2f, history.get(0).getPressure(), 0f);
        // The last event follows every reading, including those left out of the history.
        assertEquals(1009.5f, PressureMonitor.INSTANCE.getLastEvent().values[0], 0f);
    }
}
