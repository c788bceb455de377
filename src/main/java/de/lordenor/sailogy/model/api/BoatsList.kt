/*
 * One API page of boats, with Meta on paging and total count.
 */
package de.lordenor.sailogy.model.api

import de.lordenor.sailogy.model.boat.Boat

class BoatsList ( // Konstruktor              // Zuordnung
        val data: List<Boat>,
        val meta: Meta
)
