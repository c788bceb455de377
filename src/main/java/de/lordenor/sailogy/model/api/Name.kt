package de.lordenor.sailogy.model.api

/**
 * Wraps a single name field in its own object.
 */
class Name ( // Property     // Zuordnung
        val name: String
)
