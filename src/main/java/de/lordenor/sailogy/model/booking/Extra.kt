/*
 * Realm-persisted booking extra with a list price and a final price, plus flags for compulsory,
 * confirmed, online and per-person payment.
 */
package de.lordenor.sailogy.model.booking

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class Extra : RealmObject() {

    @PrimaryKey var id: Int = 0

    var name: String = ""

    var price: Double = 0.0

    var final_price: Double = 0.0

    var is_compulsory: Boolean = false

    var is_confirmed: Boolean = false

    var payment_online: Boolean = false

    var payment_per_person: Boolean = false
}
