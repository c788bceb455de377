/*
 * List metadata: the object type name, whether more items follow, and the total count.
 */
package de.lordenor.sailogy.model.api

class Meta ( // Konstruktor               // Zuordnung
        val `object`: String,
        val has_more: Boolean,
        val total_objects: Int
)
