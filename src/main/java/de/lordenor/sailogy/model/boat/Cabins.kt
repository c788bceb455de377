/*
 * Stores a boat's cabin counts in Realm, each defaulting to zero.
 */
package de.lordenor.sailogy.model.boat

import io.realm.RealmObject

open class Cabins() : RealmObject() {

    var total: Int = 0

    var single: Int = 0

    var double: Int = 0
    var double_bulk: Int = 0
}
