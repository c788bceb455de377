/*
 * Formats a string of epoch milliseconds with the default DateFormat instance. Text that is not a
 * number throws NumberFormatException.
 */
package app.cruise

import java.text.DateFormat
import java.util.Date

class TimestampFormatter : (String) -> String {
    override fun invoke(timestamp: String) = DateFormat.getInstance().format(Date(timestamp.toLong()))
}
