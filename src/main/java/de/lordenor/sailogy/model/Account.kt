/*
 * A Realm-stored user account keyed by id, with an optional manager account and address, its
 * bookings and update timestamps. The non-null fields start as empty strings, an empty list and
 * the creation time.
 */
package de.lordenor.sailogy.model

import de.lordenor.sailogy.model.booking.Booking
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.util.Date

open class Account : RealmObject() {
    @PrimaryKey var id: Int = 0
    var manager: Account? = null
    var address: Address? = null
    var date_joined: String
    var bookings: RealmList<Booking>
    var lastBookingsUpdate: Date? = null
    var email: String
    var full_name: String
    var lastUpdate : Date
    var language: String

    init {
        email = ""
        full_name = ""
        date_joined = ""
        language = ""
        bookings = RealmList()
        lastUpdate = Date()
    }
}
