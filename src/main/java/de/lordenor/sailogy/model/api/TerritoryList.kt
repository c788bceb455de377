/*
 * One API page of territories, with Meta on paging and total count.
 */
package de.lordenor.sailogy.model.api

import de.lordenor.sailogy.model.territory.Territory

class TerritoryList ( // Konstruktor                  // Zuordnung
        val data: List<Territory>,
        val meta: Meta
)
