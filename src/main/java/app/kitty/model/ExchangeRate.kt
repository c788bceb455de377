/*
 * A persisted currency code with its rate; getCurrency returns null when the JVM does not
 * recognise the code.
 */
package app.kitty.model

import io.realm.RealmObject
import java.util.Currency

open class ExchangeRate: RealmObject() {
    var code: String = ""
    var rate: Double = 0.0

    fun getCurrency(): Currency? {
        return try { Currency.getInstance(code) } catch (_: IllegalArgumentException) { null }
    }
}
