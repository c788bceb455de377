/*
 * Realm-persisted booking that ties a boat, departure and arrival ports, passengers, pricing,
 * actions, extras and licenses together under one integer primary key. Creation, modification,
 * departure and arrival times are kept as strings, while the two lastUpdate fields use Date.
 */
package de.lordenor.sailogy.model.booking

import de.lordenor.sailogy.model.Account
import de.lordenor.sailogy.model.boat.Boat
import de.lordenor.sailogy.model.port.Port
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.RealmResults
import io.realm.annotations.LinkingObjects
import io.realm.annotations.PrimaryKey
import java.util.Date

open class Booking() : RealmObject() {

    @PrimaryKey var id: Int = 0

    var boat: Boat? = null

    var arrival_marina: Port? = null

    var departure_marina: Port? = null

    var arrival_earlier: Boolean = false

    var passengers: RealmList<Passenger> = RealmList()

    var code: String = ""

    /**
     * Realm fills this read-only backlink with each Account whose bookings list contains this
     * booking; it is not stored or assigned directly, unlike manager.
     */
    @LinkingObjects("bookings") val account: RealmResults<Account>? = null

    var manager: Account? = null

    var pricing: Pricing? = null

    var actions: RealmList<Action> = RealmList()

    var created_at: String = ""

    var modified_at: String = ""

    var departure_at: String = ""

    var arrival_at: String = ""

    var status: String = ""

    var extras: RealmList<Extra> = RealmList()

    var licenses: RealmList<License> = RealmList()

    var lastUpdate: Date? = null

    var lastLicensesUpdate: Date? = null
}
