/*
 * Realm-stored note tied optionally to an account, a location and a territory; nullable links, the
 * picture and subject stay null when absent.
 */
package de.lordenor.sailogy.model.territory

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import de.lordenor.sailogy.model.Account
import de.lordenor.sailogy.model.Coordinates

open class InsiderInfo : RealmObject() {
    /**
     * Primary key, so saving another InsiderInfo with the same id updates or collides with this
     * row in Realm.
     */
    @PrimaryKey var id: Int = 0
    var source: String = ""
    var body: String = ""
    var user: Account? = null
    var created_at: String = ""
    var coordinates: Coordinates? = null
    var picture: String? = null
    var territory: Territory? = null
    var subject: Int? = null
}
