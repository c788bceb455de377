/*
 * One API page of bookings, with Meta on paging and total count.
 */
package de.lordenor.sailogy.model.api

import de.lordenor.sailogy.model.booking.Booking

class BookingsList ( // Konstruktor                 // Zuordnung
        val data: List<Booking>,
        val meta: Meta
)
