/*
 * Realm-persisted route summary holding a waypoint count, a distance and KML text.
 */
package de.lordenor.sailogy.model.territory

import io.realm.RealmObject

open class GMap: RealmObject() {
    var waypoints: Int = 0
    var distance: Double = 0.0
    var kml: String = ""
}
