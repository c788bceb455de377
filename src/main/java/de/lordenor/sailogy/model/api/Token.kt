/*
 * Holds a single token string as a plain value, with no behavior.
 */
package de.lordenor.sailogy.model.api

class Token(
    val token: String
)
