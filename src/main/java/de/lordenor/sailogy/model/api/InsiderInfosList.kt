/*
 * One API page of insider infos, with Meta on paging and total count.
 */
package de.lordenor.sailogy.model.api

import de.lordenor.sailogy.model.territory.InsiderInfo

class InsiderInfosList ( // Konstruktor                   // Zuordnung
        val data: List<InsiderInfo>,
        val meta: Meta
)
