/*
 * Holds a booking's price parts as Realm-stored doubles that all start at 0.0; no total is derived
 * here.
 */
package de.lordenor.sailogy.model.booking

import io.realm.RealmObject

open class Pricing: RealmObject() {
    var boat: Double = 0.0
    var cancellation_protection: Double = 0.0
    var discount_bonus: Double = 0.0
    var discount_commission: Double = 0.0
    var discount_company: Double = 0.0
    var fees: Double = 0.0
}
