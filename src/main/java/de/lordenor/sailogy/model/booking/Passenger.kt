/*
 * Stores one passenger's identity and travel-document details as a Realm record; all text fields
 * default to an empty string except `sex`, which defaults to null.
 */
package de.lordenor.sailogy.model.booking

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class Passenger : RealmObject() {
    var first_name: String = ""
    var last_name: String = ""
    var birthday: String = ""
    var birth_place: String = ""
    var citizenship: String = ""
    var passport: String = ""
    var passport_valid_to: String = ""
    var sex: String? = null
    var full_address: String = ""
    @PrimaryKey var id: Int = 0
}
