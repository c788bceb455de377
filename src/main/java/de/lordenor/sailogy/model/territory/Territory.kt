/*
 * Realm-stored region that can point to another Territory as parent, so territories form a tree,
 * with a list of boundary coordinates.
 */
package de.lordenor.sailogy.model.territory

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import de.lordenor.sailogy.model.Coordinates

open class Territory : RealmObject() {
    @PrimaryKey var id: Int = 0
    var name: String = ""
    var is_country: Boolean = false
    /**
     * Starts as an empty unmanaged list; Realm stores its Coordinates entries as links, in
     * insertion order.
     */
    var bounds: RealmList<Coordinates> = RealmList()
    var picture: String = ""
    var parent: Territory? = null
    var is_significant: Boolean = false
    var parentSignificant: Territory? = null
}
