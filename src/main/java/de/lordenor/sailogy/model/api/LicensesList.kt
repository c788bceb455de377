/*
 * One API page of licenses, with Meta on paging and total count.
 */
package de.lordenor.sailogy.model.api

import de.lordenor.sailogy.model.booking.License

class LicensesList ( // Konstruktor                 // Zuordnung
        val data: List<License>,
        val meta: Meta
)
