/*
 * Decides whether the stored exchange rates are usable before running onConfirm. Rates that are
 * present and undated or dated today run it at once. With no rates, an error dialog is shown and
 * the Realm is closed. Present but older rates show a warning whose OK button runs onConfirm
 * anyway. The check can start by invoking the object as a function, through check(), or through
 * InvokeCheckRunnable.
 */
package app.kitty.ui

import android.content.Context
import androidx.appcompat.app.AlertDialog
import app.kitty.model.CurrencyRates
import de.lordenor.sailogy.R
import de.lordenor.sailogy.kitty.isSameDay
import io.realm.Realm
import java.util.Date

class ExchangeRateCheck(private val kitty: CurrencyRates, private val context: Context, val onConfirm: Runnable, private val realm: Realm) : () -> Unit {
    override fun invoke() {
        this.check()
    }

    fun check() {
        // onConfirm runs directly only with non-empty currencies and a null lastUpdate or one of
        // today.
        if (kitty.currencies.isNotEmpty() && kitty.lastUpdate.let { it == null || isSameDay(it, Date()) }) {
            onConfirm.run()
        } else {
            if (kitty.currencies.isEmpty()) {
                val builder = AlertDialog.Builder(context)
                builder.setTitle(R.string.error)
                builder.setMessage(R.string.could_not_download_exchange_rates)
                builder.setPositiveButton(android.R.string.ok, null)
                builder.show()
                // Only this branch closes the Realm; the other two leave it open for onConfirm.
                realm.close()
            } else {
                val builder = AlertDialog.Builder(context)
                builder.setTitle(R.string.could_not_download_exchange_rates)
                builder.setMessage(R.string.old_exchange_rates)
                builder.setPositiveButton(android.R.string.ok, RetryDialogClickListener(this))
                builder.show()
            }
        }
    }
}
