package app.cruise

import app.billing.BillingRepository
import de.lordenor.sailogy.sailoxx.SailoxxDetailsActivity

/**
 * Adds no members, so all listener behaviour comes from the interface's default implementations.
 */
class DetailsCallback internal constructor(fragment: InAppPurchasesFragment,
                                           private val item: ItemSelectionHandler,
                                           private val activity: SailoxxDetailsActivity) : BillingRepository.Companion.Listener
