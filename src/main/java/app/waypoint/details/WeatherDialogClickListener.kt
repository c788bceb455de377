/*
 * Applies the weather dialog's values to the waypoint when its OK button is pressed. Picker
 * positions are converted back to stored values, and all four fields are written in one Realm
 * transaction.
 */
package app.waypoint.details

import android.content.DialogInterface
import android.widget.EditText
import android.widget.NumberPicker

class WeatherDialogClickListener(
    val owner: WeatherEditClickListener,
    val temperaturePicker: NumberPicker,
    val windSpeedPicker: NumberPicker,
    val windDirectionText: EditText,
    val airPressureText: EditText
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // Positions 0..70 map to -20..50 degrees, so position 35 stores 15.
        val temperature = temperaturePicker.value - 20
        // Turns a Beaufort force of 0..12 into one fixed speed per force. For example, force 4
        // stores 24, and any other position stores -1.
        val windSpeed = when(windSpeedPicker.value) {
            0 -> 0
            1 -> 3
            2 -> 8
            3 -> 15
            4 -> 24
            5 -> 33
            6 -> 44
            7 -> 55
            8 -> 68
            9 -> 81
            10 -> 95
            11 -> 110
            12 -> 125
            else -> -1
        }
        // An empty or non-numeric direction is stored as -1, and an unparsable pressure is stored
        // as 0.
        val windDirection = windDirectionText.text.toString().toIntOrNull() ?: -1
        val airPressure = airPressureText.text.toString().toIntOrNull() ?: 0

        owner.layout.realmManager.realm.executeTransaction {
            owner.layout.waypoint.apply {
                this.temperature = temperature
                this.windSpeed = windSpeed
                this.windDirection = windDirection
                this.pressure = airPressure
            }
        }
    }
}
