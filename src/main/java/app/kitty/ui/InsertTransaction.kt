/*
 * Saves the rates in a Realm transaction, overwriting any stored entry with the same primary key.
 */
package app.kitty.ui

import app.kitty.model.CurrencyRates
import io.realm.Realm

class InsertTransaction(private val entry: CurrencyRates) : Realm.Transaction {
    override fun execute(realm: Realm) {
        realm.insertOrUpdate(entry)
    }
}
