package de.lordenor.sailogy.model.booking

import io.realm.RealmObject
import java.text.SimpleDateFormat
import java.util.Locale

open class Action() : RealmObject() {

    var id: Int = 0

    var action_time: String = ""

    var change: String = ""

    companion object {
        /**
         * Locale.ROOT keeps parsing independent of the device locale; SimpleDateFormat instances
         * are not thread-safe.
         */
        val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSSZ", Locale.ROOT)
    }
}
