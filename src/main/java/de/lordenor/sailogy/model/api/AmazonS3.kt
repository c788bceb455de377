package de.lordenor.sailogy.model.api

/**
 * Pairs the upload endpoint with the form fields that must be posted to it.
 */
class AmazonS3 ( // Endpoint der API (URL)
        val endpoint: String,
        // Daten der API
        val data: AmazonS3Data
)
