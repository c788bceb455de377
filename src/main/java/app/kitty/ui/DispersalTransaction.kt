/*
 * Inside a Realm transaction, adds one Deposit booking in the Dispersal category for each kitty
 * alias, stamped with the given date and the kitty's currency.
 */
package app.kitty.ui

import app.kitty.model.BookingCategory
import app.kitty.model.Booking2
import app.kitty.model.TransactionType
import de.lordenor.sailogy.kitty.DisperseActivity
import io.realm.Realm
import java.util.Date

class DispersalTransaction(private val activity: DisperseActivity, private val date: Date) : Realm.Transaction {
    override fun execute(realm: Realm) {
        for (alias in activity.kitty.aliases) {
            val booking = Booking2()
            booking.date = date
            // Amount and fraction both get the negated member share; for example, a share of 25.0
            // books -25.0 for each.
            booking.fraction = -activity.kitty.memberShare(alias)
            booking.amount = -activity.kitty.memberShare(alias)
            booking.currency = activity.kitty.currency
            booking.member = alias
            booking.transactionType = TransactionType.Deposit
            booking.category = BookingCategory.Dispersal
            activity.kitty.bookings.add(booking)
        }
    }
}
