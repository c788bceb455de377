/*
 * Stateless predicate that selects bookings whose transaction type is Deposit.
 */
package app.kitty.model

object DepositFilter : Function1<Booking2, Boolean> {
    override fun invoke(booking: Booking2): Boolean = booking.transactionType == TransactionType.Deposit
}
