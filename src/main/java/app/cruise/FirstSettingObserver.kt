/*
 * Observes the unlock purchase state. On any change it looks up the unlock product's row in the
 * purchases adapter and redraws only that row. The observed value itself is not read, and of the
 * constructor arguments only the adapter is kept.
 */
package app.cruise

import androidx.lifecycle.Observer
import app.billing.BillingRepository
import de.lordenor.sailogy.sailoxx.SailoxxDetailsActivity

class FirstSettingObserver<T> internal constructor(fragment: InAppPurchasesFragment,
                                                   private val handler: InAppPurchasesFragment.PurchaseAdapter,
                                                   activity: SailoxxDetailsActivity) : Observer<T> {
    override fun onChanged(boughtUnlock: T) {
        val itemIndex = handler.indexOfSku(BillingRepository.Sku.unlockSku)
        handler.notifyItemChanged(itemIndex)
    }
}
