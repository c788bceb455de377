/*
 * Runs a single process-wide barometer session. It registers a sensor listener and keeps the
 * latest event, appends a reading to a history at most once per half hour, and pushes every
 * reading to the registered settings screens. The history lives both in memory and in default
 * SharedPreferences as one JSON string, and it is loaded lazily on first need. Saving only works
 * after loadHistory has run, because saving needs both preferences and history set. startListening
 * triggers that load only on devices that have a pressure sensor.
 */
package app.log

import android.content.Context
import android.content.SharedPreferences
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorManager
import android.preference.PreferenceManager
import app.cruise.SailoxxSettingsFragment
import app.cruise.SettingsSensorListener
import com.google.gson.Gson
import java.util.Date

object PressureMonitor {
    private const val PREF_KEY_PRESSURE_HISTORY = "pressureHistory"

    private val sensorListener = PressureSensorListener()
    /**
     * Listeners are kept in insertion order; duplicates are allowed, and removeListener drops only
     * the first match.
     */
    private val listeners = ArrayList<PressureListener>()
    private var sensorManager: SensorManager? = null
    private var preferences: SharedPreferences? = null
    private var history: ArrayList<PressureLog>? = null
    /**
     * Set by PressureSensorListener before any saving or notifying, so it holds every reading,
     * including ones the half-hour rule skips.
     */
    var lastEvent: SensorEvent? = null
    private var lastSaveTime: Date? = null

    private val gson = Gson()

    fun startListening(context: Context) {
        sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager

        val sensor = sensorManager!!.getDefaultSensor(Sensor.TYPE_PRESSURE)
        // Without a barometer nothing is registered and the history stays unloaded unless
        // getHistory loads it, so savePressureEvent returns early.
        if (sensor != null) {
            // sampling period in microseconds
            sensorManager!!.registerListener(
                sensorListener,
                sensor,
                1000000
            )

            // Calling startListening again reuses the already loaded history instead of reading
            // preferences again.
            if (history == null) {
                loadHistory(context)
            }
        }
    }

    fun addListener(listener: PressureListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: PressureListener) {
        listeners.remove(listener)
    }

    @JvmStatic
    fun hasPressureSensor(context: Context): Boolean {
        // Reuses the manager stored by startListening when present; otherwise it looks one up
        // without storing it.
        val sensorManager = sensorManager ?: context.getSystemService(Context.SENSOR_SERVICE) as SensorManager

        return (sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE) != null)
    }

    fun getHistory(context: Context): ArrayList<PressureLog> {
        if (history == null) {
            loadHistory(context)
        }

        // Non-null because loadHistory always assigns a list, an empty one when nothing is stored;
        // the caller gets the same instance that later saves append to.
        return history!!
    }

    private fun loadHistory(context: Context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context)

        // A missing key gives null, and Gson returns null for null input rather than throwing,
        // which the check below turns into an empty list.
        val gsonString = preferences!!.getString(PREF_KEY_PRESSURE_HISTORY, null)
        val pressureLogListType = PressureLogListType()
        val listType = pressureLogListType.type
        history = gson.fromJson<ArrayList<PressureLog>>(gsonString, listType)

        if (history == null) {
            history = ArrayList<PressureLog>()
        }
    }

    fun savePressureEvent(event: SensorEvent) {
        if (preferences == null) {
            return
        }
        if (history == null) {
            return
        }

        // lastSaveTime exists only in memory, so after a process restart the first reading is
        // saved at once.
        val lastSaveTime = this.lastSaveTime
        if (lastSaveTime != null) {
            val now = Date()
            // The difference is in milliseconds, compared with 30*60*1000 = 1,800,000 ms below.
            val nanoInterval = now.time - lastSaveTime.time

            // save at most one pressure log per half hour
            if (nanoInterval < 30 * 60 * 1000) {
                return
            }
        }

        // values[0] is the pressure value the sensor reports.
        val pressure = event.values[0]
        this.history!!.add(PressureLog(Date(), pressure))

        // The whole history is serialized again on every save, so the stored string grows by one
        // entry each time.
        val json = gson.toJson(this.history)

        // apply writes in the background; lastSaveTime is set right after, so the next half-hour
        // window starts from this save.
        preferences!!.edit().putString(PREF_KEY_PRESSURE_HISTORY, json).apply()
        this.lastSaveTime = Date()
    }

    fun notifyListeners(event: SensorEvent) {
        // Every registered listener is read as a SettingsSensorListener, because its settings
        // fragment is used, so only that type may be added.
        for (listener in listeners as ArrayList<SettingsSensorListener>) {
            // Listeners whose settings.view is null are skipped.
            if (listener.settings.view == null) {
                continue
            }

            val pressure = event.values[0]
            SailoxxSettingsFragment.refreshPressureText(listener.settings, pressure)
        }
    }
}
