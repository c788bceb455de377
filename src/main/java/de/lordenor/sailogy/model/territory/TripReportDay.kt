/*
 * Realm-stored single day of a trip report with title, body, date, a day number and its ordered
 * pictures.
 */
package de.lordenor.sailogy.model.territory

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class TripReportDay : RealmObject() {
    @PrimaryKey var id: Int = 0
    var title: String = ""
    var body: String = ""
    var date: String = ""
    var number: Int = 0
    var pictures: RealmList<TripReportPicture> = RealmList()
}
