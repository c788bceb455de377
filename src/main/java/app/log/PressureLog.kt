/*
 * One barometer reading paired with the time it was recorded; PressureMonitor stores lists of
 * these as JSON.
 */
package app.log

import java.util.Date

data class PressureLog(val date: Date, val pressure: Float)
