/*
 * Realm-persisted license document string, keyed by id, with an optional link back to its Booking.
 */
package de.lordenor.sailogy.model.booking

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class License() : RealmObject() {

    @PrimaryKey var id: Int = 0

    var document: String = ""

    var order: Booking? = null
}
