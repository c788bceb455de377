/*
 * Bundles the kitty, booking, currency rates and exchange rate model classes into one Realm module
 * for configurations.
 */
package de.lordenor.sailogy.kitty

import app.kitty.model.Booking2 as Booking
import app.kitty.model.CurrencyRates as Currencies
import app.kitty.model.ExchangeRate
import app.kitty.model.Member as Kitty
import io.realm.annotations.RealmModule

@RealmModule(classes = [Kitty::class, Booking::class, Currencies::class, ExchangeRate::class])
class KittyModule
