/*
 * Pairs a list of TripReport entries with their accompanying Meta.
 */
package de.lordenor.sailogy.model.api

import de.lordenor.sailogy.model.territory.TripReport

class TripReportsList(
    val data: List<TripReport>,
    val meta: Meta
)
