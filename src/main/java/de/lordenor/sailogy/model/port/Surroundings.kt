/*
 * Stores free-text notes on transport and beaches near a port, each empty by default.
 */
package de.lordenor.sailogy.model.port

import io.realm.RealmObject

open class Surroundings: RealmObject() {
    var airport: String = ""
    var ferries: String = ""
    var train_station: String = ""
    var top_beach: String = ""
}
