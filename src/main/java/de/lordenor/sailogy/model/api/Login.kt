/*
 * Login request fields. Email and password may be null, but client_key is required.
 */
package de.lordenor.sailogy.model.api

class Login ( // Konstruktor      // Zuordnung
        val email: String? = null,
        val password: String? = null,
        val client_key: String
)
