/*
 * Builds and shows the weather edit dialog. It inflates the form, fills two pickers and two text
 * fields from the current waypoint, and hands all four views to WeatherDialogClickListener. That
 * listener converts and saves the values on OK, while cancel discards them.
 */
package app.waypoint.details

import android.view.View
import android.widget.EditText
import android.widget.NumberPicker

import app.AppUtils

import androidx.appcompat.app.AlertDialog

import de.lordenor.sailogy.R
import de.lordenor.sailogy.views.WaypointDetailsLayout

class WeatherEditClickListener(val layout: WaypointDetailsLayout) : View.OnClickListener {
    override fun onClick(v: View?) {
        val weatherLayout = View.inflate(layout.context, R.layout.dialog_edit_weather, null)
        val temperaturePicker = weatherLayout.findViewById<NumberPicker>(R.id.numberPicker_temperature)
        // minValue stays at its default of 0, so 71 positions cover -20..50 degrees. The +20
        // offset here is undone by -20 on save, so a stored 15 shows position 35.
        temperaturePicker.maxValue = 70
        temperaturePicker.value = layout.waypoint.temperature + 20
        temperaturePicker.wrapSelectorWheel = false
        // displayedValues must hold exactly max minus min plus one entries. The range -20..50
        // gives 71, matching the picker.
        temperaturePicker.displayedValues = (-20..50).map { "${it}°" }.toTypedArray()
        val windSpeedPicker = weatherLayout.findViewById<NumberPicker>(R.id.numberPicker_wind_speed)
        windSpeedPicker.maxValue = 12
        // The first component of getWindForce's result is used as the Beaufort force index. A null
        // result falls back to force 0.
        windSpeedPicker.value = AppUtils.getWindForce(layout.context, layout.waypoint.windSpeed)?.first ?: 0
        windSpeedPicker.wrapSelectorWheel = false
        // The 13 labels match positions 0..12, the same range WeatherDialogClickListener converts
        // back to a speed.
        windSpeedPicker.displayedValues = (0..12).map { "$it Bft" }.toTypedArray()
        val windDirectionText = weatherLayout.findViewById<EditText>(R.id.editText_wind_direction)
        windDirectionText.setText(layout.waypoint.windDirection.toString())
        // The watcher removes the last typed digit whenever the value reaches 360 or more.
        windDirectionText.addTextChangedListener(WindDirectionTextWatcher())
        val airPressureText = weatherLayout.findViewById<EditText>(R.id.editText_air_pressure)
        airPressureText.setText(layout.waypoint.pressure.toString())
        AlertDialog.Builder(layout.context).apply {
            setTitle(R.string.edit_weather_data)
            setView(weatherLayout)
            setPositiveButton(android.R.string.ok, WeatherDialogClickListener(this@WeatherEditClickListener, temperaturePicker, windSpeedPicker, windDirectionText, airPressureText))
            setNegativeButton(android.R.string.cancel, null)
        }.show()
    }
}
