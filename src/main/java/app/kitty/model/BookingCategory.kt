/*
 * The categories a booking can have, persisted by name in Booking2.
 */
package app.kitty.model

enum class BookingCategory {
    Deposit,
    Refund,
    Donation,
    CashFromKitty,
    MemberPayment,
    Dispersal
}
