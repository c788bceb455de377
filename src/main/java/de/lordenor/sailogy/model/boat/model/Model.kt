/*
 * Realm-persisted boat model that links to an optional Manufacturer and Equipments, and holds
 * lists of layouts and pictures under one integer primary key.
 */
package de.lordenor.sailogy.model.boat.model

import de.lordenor.sailogy.model.Picture
import de.lordenor.sailogy.model.boat.Equipments
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.util.Date

open class Model() : RealmObject() {

    @PrimaryKey var id: Int = 0

    var name: String = ""

    var manufacturer: Manufacturer? = null

    var layouts: RealmList<Layout> = RealmList()

    var equipments: Equipments? = null

    var pictures: RealmList<Picture> = RealmList()

    /**
     * Nullable, so an unknown year can be stored as null instead of zero.
     */
    var year: Int? = null

    var type: String = ""

    var lastUpdate: Date? = null

}
