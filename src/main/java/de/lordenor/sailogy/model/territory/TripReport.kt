/*
 * Realm-stored trip report linking an account, a territory and an optional GMap route, and owning
 * an ordered list of TripReportDay entries that each hold their own pictures.
 */
package de.lordenor.sailogy.model.territory

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import de.lordenor.sailogy.model.Account

open class TripReport : RealmObject() {
    @PrimaryKey var id: Int = 0
    /**
     * Timestamps are plain strings, so Realm can sort or compare them only as text.
     */
    var created_at: String = ""
    var modified_at: String = ""
    var start_date: String = ""
    var end_date: String = ""
    var gmap: GMap? = null
    var user: Account? = null
    var title: String = ""
    var territory: Territory? = null
    var excerpt: String = ""
    /**
     * RealmList keeps insertion order; it is not sorted by each day's number field.
     */
    var days: RealmList<TripReportDay> = RealmList()
    var published_at: String = ""
    var is_fb_published: String = ""
}
