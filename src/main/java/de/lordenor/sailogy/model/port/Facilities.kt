/*
 * Records which amenities a port offers as Realm-stored booleans, all false by default, and
 * exposes them as pairs of string resource and flag in a fixed order.
 */
package de.lordenor.sailogy.model.port

import de.lordenor.sailogy.R
import io.realm.RealmObject
import io.realm.annotations.Ignore

open class Facilities : RealmObject() {
    var atm: Boolean = false
    var cafe: Boolean = false
    var car_parking: Boolean = false
    var crane_lift: Boolean = false
    var internet: Boolean = false
    var laundry: Boolean = false
    var petrol: Boolean = false
    var reception: Boolean = false
    var security: Boolean = false
    var supermarket: Boolean = false
    var toilet: Boolean = false


    @delegate:Ignore
    val asList: List<Pair<Int, Boolean>> by lazy {
        listOf(
            Pair(R.string.car_parking, car_parking),
            Pair(R.string.cafe, cafe),
            Pair(R.string.supermarket, supermarket),
            Pair(R.string.toilet, toilet),
            Pair(R.string.reception, reception),
            Pair(R.string.security, security),
            Pair(R.string.internet, internet),
            Pair(R.string.petrol, petrol),
            Pair(R.string.crane_lift, crane_lift),
            Pair(R.string.laundry, laundry),
            Pair(R.string.atm, atm)
        )
    }
}
