package app.cruise

import app.billing.BillingRepository
import de.lordenor.sailogy.sailoxx.SailoxxDetailsActivity

/**
 * The repository's listener while the purchases page shows: SkuDetailsListener hands the products
 * that the activity finds to the page's list (item).
 */
class DetailsCallback internal constructor(fragment: InAppPurchasesFragment,
                                           val item: InAppPurchasesFragment.PurchaseAdapter,
                                           val activity: SailoxxDetailsActivity) : BillingRepository.Companion.Listener
