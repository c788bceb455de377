package app.billing

import android.util.Log
import app.cruise.DetailsCallback
import c.a.a.a.G
import c.a.a.a.N
import c.a.a.a.O

/**
 * Receives the product query result and stores it by type, then refreshes the shown item list for
 * in-app products.
 */
class SkuDetailsListener(private val repository: BillingRepository, private val skuType: String) : O {
    override fun a(billingResult: G, skuDetailsList: MutableList<N>?) {
        // A null list is treated as empty, so a 0 result with no items leaves the repository
        // unchanged.
        val list = skuDetailsList ?: emptyList<N>()
        when (billingResult.a) {
            0 -> if (list.isNotEmpty()) {
                when (skuType) {
                    "inapp" -> repository.skuDetailsList = list
                    "subs" -> repository.updateSubscriptionSkus(list)
                }
            }
            else -> Log.e("BillingRepository", billingResult.b)
        }
        // The refresh runs even after a failed query, and only for "inapp".
        val listener = repository.listener as DetailsCallback?
        listener?.apply {
            if (skuType == "inapp") {
                val item = item
                val skuList = activity.findSkus()
                // The adapter is rebuilt only when the found SKUs differ from its current items.
                if (skuList != item.items) {
                    item.items = skuList
                    item.notifyDataSetChanged()
                }
            }
        }
    }
}
