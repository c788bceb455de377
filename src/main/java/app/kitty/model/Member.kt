/*
 * A persisted member that owns its bookings. Each total filters those bookings through the
 * predicate objects and then sums the amounts.
 */
package app.kitty.model

import io.realm.RealmList
import io.realm.RealmObject
import java.util.Date

open class Member: RealmObject() {
    var id: Int = 0
    var name: String = ""
    var aliases: RealmList<String> = RealmList()
    var tags: RealmList<String> = RealmList()
    var bookings = RealmList<Booking2>()
    var createdAt: Date? = null
    private var storedCurrency: ExchangeRate? = null

    /**
     * Reading this before anything has been assigned throws NullPointerException.
     */
    var currency: ExchangeRate
        get() = storedCurrency!!
        set(value) {
            storedCurrency = value
        }

    /**
     * Each total walks all of this member's bookings, and a filter that matches nothing sums to
     * 0.0.
     */
    fun depositTotal(): Double = bookings.asSequence().filter(DepositFilter).sumByDouble(Booking2::amount)
    fun total(): Double = bookings.sumByDouble(Booking2::amount)
    /**
     * memberShare divides this total by the size of aliases, so an empty aliases list makes that
     * share Infinity or NaN.
     */
    fun withdrawalTotal(): Double = bookings.asSequence().filter(WithdrawalFilter).sumByDouble(Booking2::amount)
    /**
     * Matches on the booking's label, not its category, through CategoryFilter.
     */
    fun categoryTotal(category: String): Double = bookings.asSequence().filter(CategoryFilter(category)).sumByDouble(Booking2::amount)
    // Own bookings plus an even part of all withdrawals
    fun memberShare(member: String): Double = bookings.asSequence().filter(MemberFilter(member)).sumByDouble(Booking2::amount) + withdrawalTotal() / aliases.size.toDouble()
}
