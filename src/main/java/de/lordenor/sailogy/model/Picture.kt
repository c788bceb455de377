/*
 * A Realm picture record keyed by id, with a url that starts empty.
 */
package de.lordenor.sailogy.model

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class Picture : RealmObject() {
    @PrimaryKey var id: Int = 0
    var url: String

    init {
        url = ""
    }
}
