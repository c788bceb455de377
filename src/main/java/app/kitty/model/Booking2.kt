/*
 * A booking stored in Realm. Its enum values and currency are kept in private fields and exposed
 * through typed properties. localizedCategory turns the category into display text, using string
 * resources or the booking's label.
 */
package app.kitty.model

import android.content.Context
import de.lordenor.sailogy.R
import io.realm.RealmObject
import java.util.Date
import java.util.UUID

open class Booking2: RealmObject() {
    var id: String = UUID.randomUUID().toString()
    var fraction: Double = 0.0
    var amount: Double = 0.0
    private var storedCurrency: ExchangeRate? = null
    var date = Date()
    var description: String = ""
    var partner: String? = null
    var member: String? = null
    var label: String? = null
    private var type: String = TransactionType.Deposit.toString()
    private var categoryName: String = BookingCategory.Deposit.toString()

    /**
     * Reading this before anything has been assigned throws NullPointerException, because of the
     * non-null assertion.
     */
    var currency: ExchangeRate
        get() = storedCurrency!!
        set(value) { storedCurrency = value }

    /**
     * Stored as the enum's name, which valueOf parses back; it throws IllegalArgumentException if
     * the stored text matches no TransactionType.
     */
    var transactionType: TransactionType
        get() = TransactionType.valueOf(type)
        set(value) { type = value.toString() }

    var category: BookingCategory
        get() = BookingCategory.valueOf(categoryName)
        set(value) { categoryName = value.toString() }

    fun localizedCategory(context: Context): String = when (category) {
        BookingCategory.Deposit -> context.getString(R.string.deposit)
        BookingCategory.Refund -> context.getString(R.string.refund)
        BookingCategory.Donation -> context.getString(R.string.donation)
        // A CashFromKitty booking with no label shows as an empty string, while a MemberPayment
        // booking falls back to the resource text.
        BookingCategory.CashFromKitty -> label ?: ""
        BookingCategory.MemberPayment -> label ?: context.getString(R.string.member_payment)
        BookingCategory.Dispersal -> context.getString(R.string.dispersal)
    }
}
