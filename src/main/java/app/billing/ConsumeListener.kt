/*
 * Handles the result of consuming one purchase. On OK it asks BillingRepository to remove that
 * purchase's SKU flags from shared preferences. On any other code it logs a warning and leaves the
 * flags in place.
 */
package app.billing

import android.util.Log
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.Purchase

class ConsumeListener(
    private val purchase: Purchase,
    private val repository: BillingRepository
) : ConsumeResponseListener {

    /**
     * The purchaseToken argument is not read; the purchase given at construction decides which
     * flags are cleared.
     */
    override fun onConsumeResponse(billingResult: BillingResult, purchaseToken: String) {
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                BillingRepository.onPurchaseConsumed(repository, purchase)
            }
            else -> {
                Log.w(TAG, billingResult.debugMessage)
            }
        }
    }
}

private const val TAG = "BillingRepository"
