/*
 * Predicate that matches bookings whose label exactly equals the given string.
 */
package app.kitty.model

class CategoryFilter(private val category: String): Function1<Booking2, Boolean> {
    override fun invoke(booking: Booking2): Boolean = booking.label == category
}
