/*
 * Pairs a list of TripReportDay entries with their accompanying Meta.
 */
package de.lordenor.sailogy.model.api

import de.lordenor.sailogy.model.territory.TripReportDay

class TripReportDaysList(
    val data: List<TripReportDay>,
    val meta: Meta
)
