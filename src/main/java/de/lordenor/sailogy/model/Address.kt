/*
 * A Realm-stored postal address whose four text fields all start as empty strings.
 */
package de.lordenor.sailogy.model

import io.realm.RealmObject

open class Address : RealmObject() {
    var address1: String
    var address2: String
    var post_code: String
    var country: String

    init {
        address1 = ""
        address2 = ""
        post_code = ""
        country = ""
    }
}
