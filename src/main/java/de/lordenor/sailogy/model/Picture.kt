package de.lordenor.sailogy.model

import io.realm.RealmObject

open class Picture : RealmObject() {
    var id: Int = 0
    var url: String

    /**
     * url starts empty rather than null. id defaults to 0.
     */
    init {
        url = ""
    }
}
