/*
 * Predicate that matches bookings whose member string equals the given one.
 */
package app.kitty.model

class MemberFilter(private val member: String): Function1<Booking2, Boolean> {
    override fun invoke(booking: Booking2): Boolean = booking.member == member
}
