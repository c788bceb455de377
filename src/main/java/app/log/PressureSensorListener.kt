/*
 * Sensor callback that hands each barometer event to PressureMonitor in a fixed order: it records
 * the event as the latest, attempts a save, then notifies listeners. Accuracy changes are ignored.
 */
package app.log

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener

class PressureSensorListener : SensorEventListener {

    override fun onSensorChanged(event: SensorEvent) {
        PressureMonitor.lastEvent = event

        PressureMonitor.savePressureEvent(event)
        PressureMonitor.notifyListeners(event)
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {

    }
}
