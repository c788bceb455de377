package de.lordenor.sailogy.kitty

import java.util.Calendar
import java.util.Date

/**
 * True when both dates fall on the same calendar day in the device's time zone.
 */
fun isSameDay(first: Date, second: Date): Boolean {
    val firstDay = Calendar.getInstance().apply { time = first }
    val secondDay = Calendar.getInstance().apply { time = second }
    return firstDay.get(Calendar.YEAR) == secondDay.get(Calendar.YEAR) &&
            firstDay.get(Calendar.DAY_OF_YEAR) == secondDay.get(Calendar.DAY_OF_YEAR)
}
