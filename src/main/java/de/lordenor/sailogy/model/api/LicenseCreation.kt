package de.lordenor.sailogy.model.api

/**
 * document starts empty, never null.
 */
class LicenseCreation { // Properties mit Vorbelegung
    var document: String = ""
}
