/*
 * One API page of boat models, with Meta on paging and total count.
 */
package de.lordenor.sailogy.model.api

import de.lordenor.sailogy.model.boat.model.Model

class ModelsList ( // Konstruktor              // Zuordnung
        val data: List<Model>,
        val meta: Meta
)
