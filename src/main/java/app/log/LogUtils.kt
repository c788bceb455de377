/*
 * Writes debug and warning log lines tagged with the source file and line of the code that called
 * the logging method.
 */
package app.log

import android.util.Log

object LogUtils {

    fun logDebug(msg: String): Int {
        return Log.d(callerTag, msg)
    }

    fun logWarning(msg: String): Int {
        return Log.w(callerTag, msg)
    }

    val callerTag: String
        get() {
            val e = Exception()
            val stackTraceElements = e.stackTrace
            // Frame 0 is this getter and frame 1 is logDebug or logWarning, so frame 2 is their
            // caller, giving a tag such as (Foo.kt:12).
            val stackTraceElement = stackTraceElements[2]
            return "(" + stackTraceElement.fileName + ":" + stackTraceElement.lineNumber + ")"
        }
}
