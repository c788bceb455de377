/*
 * Request data for a new insider info: source defaults to "android", body is empty and
 * territory_id is 0.
 */
package de.lordenor.sailogy.model.api

import de.lordenor.sailogy.model.Coordinates

class InsiderInfoCreation { // Properties
    var territory_id: Int = 0
    var subject: Int? = null
    var coords: Coordinates? = null
    var picture: String? = null
    var source = "android"
    var body = ""
}
