/*
 * Describes a port as a Realm object whose coordinates, facilities, surroundings and territory are
 * nullable linked records; `pictures` starts as an empty RealmList.
 */
package de.lordenor.sailogy.model.port

import de.lordenor.sailogy.model.Coordinates
import de.lordenor.sailogy.model.Picture
import de.lordenor.sailogy.model.territory.Territory
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.util.Date

open class Port: RealmObject() {
    var currency: String = ""
    var name: String = ""
    var address: String = ""
    var pictures
            = RealmList<Picture>()
    var coordinates: Coordinates? = null
    var facilities: Facilities? = null
    @PrimaryKey var id: Int = 0
    /**
     * Stays null until a timestamp is assigned.
     */
    var lastUpdate: Date? = null
    var one_way: Boolean = false
    var surroundings: Surroundings? = null
    var territory: Territory? = null
}
