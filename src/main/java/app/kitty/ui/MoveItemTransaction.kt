/*
 * Within a Realm write, moves one currency in the fragment's stored list from one index to
 * another.
 */
package app.kitty.ui

import io.realm.Realm

class MoveItemTransaction(private val callback: ItemMoveCallback, private val fromPosition: Int, private val toPosition: Int) : Realm.Transaction {
    override fun execute(realm: Realm) {
        val rates = callback.helper.currencyRates
        val currencies = rates.currencies
        currencies.move(fromPosition, toPosition)
    }
}
