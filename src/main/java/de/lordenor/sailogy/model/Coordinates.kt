/*
 * A Realm object holding latitude and longitude as nullable strings, both unset by default.
 */
package de.lordenor.sailogy.model

import io.realm.RealmObject

open class Coordinates : RealmObject() {
    var lat: String? = null
    var lon: String? = null
}
