/*
 * Realm-persisted layout record, keyed by id, holding a wc count, a picture string and an optional
 * Cabins link.
 */
package de.lordenor.sailogy.model.boat.model

import de.lordenor.sailogy.model.boat.Cabins
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class Layout() : RealmObject() {
    @PrimaryKey var id: Int = 0

    var wc: Int = 0

    var picture: String = ""

    var cabins: Cabins? = null
}
