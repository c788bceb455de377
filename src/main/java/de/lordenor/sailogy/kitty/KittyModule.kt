package de.lordenor.sailogy.kitty

import de.lordenor.sailogy.kitty.model.Booking
import de.lordenor.sailogy.kitty.model.Currencies
import app.kitty.model.ExchangeRate
import de.lordenor.sailogy.kitty.model.Kitty
import io.realm.annotations.RealmModule

/**
 * Limits this Realm module's schema to these four model classes.
 */
@RealmModule(classes = [Kitty::class, Booking::class, Currencies::class, ExchangeRate::class])
class KittyModule
