/*
 * One API page of passengers, with Meta on paging and total count.
 */
package de.lordenor.sailogy.model.api

import de.lordenor.sailogy.model.booking.Passenger

class PassengersList ( // Konstruktor                   // Zuordnung
        val data: List<Passenger>,
        val meta: Meta
)
