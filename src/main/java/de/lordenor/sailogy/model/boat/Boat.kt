/*
 * Describes a boat as a Realm-persisted object keyed by id, with optional links to a model,
 * charter company, cabins, equipment and home marina. The init block gives the non-null string and
 * list fields empty values. hasData reports whether any descriptive field differs from those
 * defaults.
 */
package de.lordenor.sailogy.model.boat

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import de.lordenor.sailogy.model.Picture
import de.lordenor.sailogy.model.boat.model.Model
import de.lordenor.sailogy.model.port.Port
import java.util.Date

open class Boat() : RealmObject() {

    @PrimaryKey var id: Int = 0

    var name: String

    var skipper: String

    var lastUpdate: Date? = null

    var model: Model? = null

    var charter_company: CharterCompany? = null

    var cabins: Cabins? = null

    var equipments: Equipments? = null

    var year: Int = 0

    var refit_year: Int? = null

    var length = 0.0

    var beam = 0.0

    var draft = 0.0

    var berths: Int = 0

    var dinette_beds: Int = 0

    var wc: Int = 0

    var description: String

    var pictures: RealmList<Picture>

    /**
     * Returns true as soon as one field is non-default; name, id and lastUpdate are not checked,
     * so a boat with only a name set yields false.
     */
    fun hasData(): Boolean {
        return description.isNotEmpty()
                || year != 0
                || refit_year != null
                || length != 0.0
                || beam != 0.0
                || draft != 0.0
                || berths != 0
                || dinette_beds != 0
                || wc != 0
                || cabins != null
                || charter_company != null
                || equipments != null
                || marina != null
                || model != null
                || pictures.isNotEmpty()
                || skipper.isNotEmpty()
    }

    init {
        name = ""
        description = ""
        pictures = RealmList()
        skipper = ""
    }


    var marina: Port? = null
}
