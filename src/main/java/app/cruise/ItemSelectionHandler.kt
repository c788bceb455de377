/*
 * Adapter subclass whose addItem passes the chosen item straight to the owning fragment's
 * purchaseItem.
 */
package app.cruise

class ItemSelectionHandler(activity: InAppPurchasesFragment) : PurchaseAdapter() {
    private val owner: InAppPurchasesFragment = activity

    override fun addItem(item: c.a.a.a.N) = owner.purchaseItem(item)
}
