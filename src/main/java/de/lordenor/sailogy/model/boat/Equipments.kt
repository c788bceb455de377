/*
 * Stores a boat's equipment as yes/no flags in a Realm-persisted object and exposes them as a list
 * pairing each flag with a string resource for its label. Each flag is a stored field, while the
 * list is derived from the flags and kept out of the database.
 */
package de.lordenor.sailogy.model.boat

import de.lordenor.sailogy.R
import io.realm.RealmObject
import io.realm.annotations.Ignore

/**
 * Realm needs the class to be open so it can subclass it for managed objects, and persists each
 * mutable Boolean field as a column.
 */
open class Equipments : RealmObject() {
    /**
     * Every flag starts false, so a newly created object reports no equipment until a flag is set.
     */
    var lazy_bag: Boolean = false
    var electric_windlass: Boolean = false
    var furling_genoa: Boolean = false
    var furling_mainsail: Boolean = false
    var full_batten_mainsail: Boolean = false
    var bow_thruster: Boolean = false
    var gps: Boolean = false
    var log_echo: Boolean = false
    var wind_instruments: Boolean = false
    var wifi: Boolean = false
    var audio: Boolean = false
    var cockpit_speakers: Boolean = false
    var mp3: Boolean = false
    var generator: Boolean = false
    var electric_toilet: Boolean = false
    var heating: Boolean = false
    var air_condition: Boolean = false
    var solar_panel: Boolean = false
    var water_maker: Boolean = false
    var freezer: Boolean = false
    var inverter: Boolean = false
    var ice_maker: Boolean = false
    var cooker_oven: Boolean = false
    var sprayhood: Boolean = false
    var bimini_top: Boolean = false
    var cockpit_cushions: Boolean = false
    var teak_deck: Boolean = false

    // Label resource paired with each flag, in display order; built on first access.
    @delegate:Ignore
    val asList: List<Pair<Int, Boolean>> by lazy {
        // The Boolean values are copied when the list is first read; setting a flag afterwards
        // leaves the cached list unchanged. Each of the 27 flags appears once, in an order that
        // differs from the field order above.
        listOf(
            Pair(R.string.bow_thruster, bow_thruster),
            Pair(R.string.furling_mainsail, furling_mainsail),
            Pair(R.string.full_batten_mainsail, full_batten_mainsail),
            Pair(R.string.furling_genoa, furling_genoa),
            Pair(R.string.electric_windlass, electric_windlass),
            Pair(R.string.wind_instruments, wind_instruments),
            Pair(R.string.gps, gps),
            Pair(R.string.log_echo, log_echo),
            Pair(R.string.lazy_bag, lazy_bag),
            Pair(R.string.air_condition, air_condition),
            Pair(R.string.heating, heating),
            Pair(R.string.cockpit_speakers, cockpit_speakers),
            Pair(R.string.teak_deck, teak_deck),
            Pair(R.string.cockpit_cushions, cockpit_cushions),
            Pair(R.string.wifi, wifi),
            Pair(R.string.cooker_oven, cooker_oven),
            Pair(R.string.audio, audio),
            Pair(R.string.mp3, mp3),
            Pair(R.string.electric_toilet, electric_toilet),
            Pair(R.string.generator, generator),
            Pair(R.string.bimini_top, bimini_top),
            Pair(R.string.sprayhood, sprayhood),
            Pair(R.string.solar_panel, solar_panel),
            Pair(R.string.freezer, freezer),
            Pair(R.string.inverter, inverter),
            Pair(R.string.ice_maker, ice_maker),
            Pair(R.string.water_maker, water_maker))
    }
}
