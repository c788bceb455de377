/*
 * Handles the result of acknowledging one purchase. On OK it hands the purchase back to
 * BillingRepository, which saves the entitlement. Any other response code is only logged, so no
 * flag is written and no retry is made here.
 */
package app.billing

import android.util.Log
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase

class AcknowledgeListener(
    private val purchase: Purchase,
    private val repository: BillingRepository
) : AcknowledgePurchaseResponseListener {

    override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                BillingRepository.onPurchaseAcknowledged(repository, purchase)
            }
            else -> {
                Log.d(
                    TAG,
                    "acknowledgeNonConsumablePurchasesAsync response is ${billingResult.debugMessage}"
                )
            }
        }
    }
}

/**
 * File-private, so the same constant name in the other billing files does not clash and all of
 * them log under one tag.
 */
private const val TAG = "BillingRepository"
