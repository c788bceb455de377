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
         * are not thread-safe. S counts milliseconds, so action_time's six fraction digits
         * (microseconds) are cut to three before parsing.
         */
        val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.ROOT)
    }
}
