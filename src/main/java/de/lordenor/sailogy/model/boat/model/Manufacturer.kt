/*
 * Realm-persisted manufacturer record with an integer primary key and a name.
 */
package de.lordenor.sailogy.model.boat.model

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class Manufacturer() : RealmObject() {

    @PrimaryKey var id: Int = 0
    var name: String = ""
}
