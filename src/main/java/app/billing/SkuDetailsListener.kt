/*
 * Handles the billing library's SKU details reply: on response code 0 (OK) with a non-empty list,
 * in-app SKUs are stored on the repository and subscription SKUs go to updateSubscriptionSkus,
 * while any other code only logs the debug message. Whatever the response, for in-app queries it
 * then refreshes the callback's item list from activity.findSkus().
 */
package app.billing

import android.util.Log
import app.cruise.DetailsCallback
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsResponseListener

class SkuDetailsListener(private val repository: BillingRepository, private val skuType: String) : SkuDetailsResponseListener {
    override fun onSkuDetailsResponse(billingResult: BillingResult, skuDetailsList: MutableList<SkuDetails>?) {
        val list = skuDetailsList ?: emptyList<SkuDetails>()
        when (billingResult.responseCode) {
            0 -> if (list.isNotEmpty()) {
                when (skuType) {
                    "inapp" -> repository.skuDetailsList = list
                    "subs" -> repository.updateSubscriptionSkus(list)
                }
            }
            else -> Log.e("BillingRepository", billingResult.debugMessage)
        }
        val listener = repository.listener as DetailsCallback?
        listener?.apply {
            if (skuType == "inapp") {
                val item = item
                val skuList = activity.findSkus()
                // The check compares list contents, so notifyDataSetChanged runs only when the
                // found SKUs differ from those shown.
                if (skuList != item.items) {
                    item.items = skuList
                    item.notifyDataSetChanged()
                }
            }
        }
    }
}
