/*
 * Stateless predicate that selects bookings whose transaction type is Withdraw.
 */
package app.kitty.model

object WithdrawalFilter : Function1<Booking2, Boolean> {
    override fun invoke(booking: Booking2): Boolean = booking.transactionType == TransactionType.Withdraw
}
