/*
 * Realm write transaction that changes the rate of an existing code in a CurrencyRates list, or
 * inserts a new entry at its sorted place.
 */
package app.kitty.model

import io.realm.Realm

class RateUpdate(private val owner: CurrencyRates, private val code: String, private val rate: Double) : Realm.Transaction {
    override fun execute(realm: Realm) {
        // Only the first entry with this code is updated.
        val currency = owner.currencies.indexOfFirst { it.code == code }
        if (currency != -1) {
            owner.currencies[currency]?.rate = rate
        }
        else {
            val next = ExchangeRate().apply {
                code = this@RateUpdate.code
                rate = this@RateUpdate.rate
            }
            // EUR always comes first, the other codes follow in alphabetical order
            if (code == "EUR") {
                owner.currencies.add(0, next)
            }
            else {
                // For example, adding GBP to [EUR, CHF, USD] finds USD at index 2 and gives [EUR,
                // CHF, GBP, USD]; if no later code exists, the entry is appended.
                val insertIndex = owner.currencies.indexOfFirst { it.code != "EUR" && it.code > next.code }
                if (insertIndex != -1) {
                    owner.currencies.add(insertIndex, next)
                }
                else {
                    owner.currencies.add(next)
                }
            }
        }
    }
}
