package de.lordenor.sailogy.kitty

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import app.kitty.model.Booking2
import app.kitty.model.TransactionType

/**
 * The form for one kitty booking: a new expense, a new deposit, or a stored booking to edit. So
 * far it has what its callers use: the intents that open it, with the kitty id under "kitty_id",
 * the kind of a new booking under "type" and the id of a booking to edit under "booking_id"; the
 * form comes with the kitty's own issue.
 */
class BookingActivity : AppCompatActivity() {

    companion object {
        fun newExpenseIntent(context: Context, kittyId: Int): Intent {
            return Intent(context, BookingActivity::class.java)
                    .putExtra("kitty_id", kittyId)
                    .putExtra("type", TransactionType.Withdraw.toString())
        }

        fun newDepositIntent(context: Context, kittyId: Int): Intent {
            return Intent(context, BookingActivity::class.java)
                    .putExtra("kitty_id", kittyId)
                    .putExtra("type", TransactionType.Deposit.toString())
        }

        fun createEditIntent(context: Context, kittyId: Int, booking: Booking2): Intent {
            return Intent(context, BookingActivity::class.java)
                    .putExtra("kitty_id", kittyId)
                    .putExtra("booking_id", booking.id)
        }
    }
}
