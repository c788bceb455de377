package de.lordenor.sailogy.model.territory

import io.realm.RealmObject

open class TripReportPicture : RealmObject() {
    /**
     * Not annotated as a primary key, so Realm allows several rows with one id.
     */
    var id: Int = 0
    var text: String = ""
    var url: String = ""
}
