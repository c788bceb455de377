/*
 * The direction of a booking, persisted by name in Booking2.
 */
package app.kitty.model

enum class TransactionType {
    Deposit,
    Withdraw
}
