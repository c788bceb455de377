/*
 * Realm-stored charter company with id, name and description; both strings start empty.
 */
package de.lordenor.sailogy.model.boat

import io.realm.RealmObject

open class CharterCompany() : RealmObject() {

    var id: Int = 0

    var name : String

    var description: String


    init {
      name = ""
      description = ""
    }


}
