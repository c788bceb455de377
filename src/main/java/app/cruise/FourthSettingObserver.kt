/*
 * Observes the KML export purchase state. On any change it finds the KML export product's row in
 * the purchases adapter and redraws only that row. The observed value is not read, and only the
 * adapter argument is kept.
 */
package app.cruise

import androidx.lifecycle.Observer
import app.billing.BillingRepository
import de.lordenor.sailogy.sailoxx.SailoxxDetailsActivity

class FourthSettingObserver<T> internal constructor(fragment: InAppPurchasesFragment,
                                                    private val handler: InAppPurchasesFragment.PurchaseAdapter,
                                                    activity: SailoxxDetailsActivity) : Observer<T> {
    override fun onChanged(boughtKml: T) {
        val itemIndex = handler.indexOfSku(BillingRepository.Sku.kmlExportSku)
        handler.notifyItemChanged(itemIndex)
    }
}
