/*
 * Keeps a wind-direction field below 360 by deleting the last character whenever the parsed value
 * reaches 360 or more. Non-numeric text is left alone, and typing 3, 6, 5 leaves 36.
 */
package app.waypoint.details

import android.text.Editable

import app.log.TextWatcherAdapter

class WindDirectionTextWatcher : TextWatcherAdapter() {
    override fun afterTextChanged(editable: Editable) {
        val windDirection = editable.toString().toIntOrNull()
        if (windDirection != null && windDirection >= 360) {
            editable.delete(editable.length - 1, editable.length)
        }
    }
}
