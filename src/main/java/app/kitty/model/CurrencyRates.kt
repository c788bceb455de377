/*
 * Realm holder for the list of exchange rates and their last refresh time.
 */
package app.kitty.model

import io.realm.RealmList
import io.realm.RealmObject
import java.util.Date

open class CurrencyRates: RealmObject() {
    var currencies = RealmList<ExchangeRate>()
    var lastUpdate: Date? = null
}
