/*
 * Connects to Google Play Billing, finds the user's purchases and turns verified ones into boolean
 * flags in the app's default shared preferences. startConnection must run first because it creates
 * the client that every other method uses. Once setup reports OK, product details and owned
 * purchases are queried. Purchases from that query and from onPurchasesUpdated both pass through
 * processPurchases, which keeps the verified completed ones and sends each to be consumed or
 * acknowledged. The listener classes then call back into the companion, which sets a SKU's flag
 * after acknowledgement and removes it after consumption.
 */
package app.billing

import android.app.Activity
import android.app.Application
import android.preference.PreferenceManager
import android.util.Log
import androidx.lifecycle.LiveData
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.Purchase.PurchaseState
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import java.util.ArrayList
import java.util.HashSet
import unnamed.PreferenceSupplier

/**
 * The constructor is private, so instances come from getInstance, which keeps one repository per
 * process.
 */
class BillingRepository private constructor(
    private val application: Application
) : PurchasesUpdatedListener, BillingClientStateListener {

    /**
     * Starts empty and is replaced as a whole by updateSubscriptionSkus, never appended to.
     */
    var skuDetailsList: List<SkuDetails> = emptyList()
    var listener: Listener? = null

    /**
     * Assigned in startConnection. Reading it earlier, including from the reconnect paths, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var playStoreBillingClient: BillingClient

    /**
     * Each flag is created on first access and keyed by the SKU string, the same key
     * saveEntitlement writes and onPurchaseConsumed removes (PreferenceSupplier: 0 KML export,
     * 1 PDF logbook, 2 unlock, 3 weather forecast).
     */
    val unlock: LiveData<Boolean> by lazy(PreferenceSupplier(2, this) as () -> LiveData<Boolean>)
    val weatherForecast: LiveData<Boolean> by lazy(PreferenceSupplier(3, this) as () -> LiveData<Boolean>)
    val pdfLogbook: LiveData<Boolean> by lazy(PreferenceSupplier(1, this) as () -> LiveData<Boolean>)
    val kmlExport: LiveData<Boolean> by lazy(PreferenceSupplier(0, this) as () -> LiveData<Boolean>)

    /**
     * Called by the client after a connection attempt. The queries need a connected client, so
     * they are issued only on OK. BILLING_UNAVAILABLE and other failures are just logged, and no
     * reconnect is tried from here.
     */
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                Log.d(TAG, "onBillingSetupFinished successfully")
                querySkuDetailsAsync(BillingClient.SkuType.INAPP, Sku.inApp)
                // Sku.subscriptions is empty, so this request asks for no products.
                querySkuDetailsAsync(BillingClient.SkuType.SUBS, Sku.subscriptions)
                queryPurchases()
            }
            BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> {
                Log.d(TAG, billingResult.debugMessage)
            }
            else -> {
                Log.d(TAG, billingResult.debugMessage)
            }
        }
    }

    /**
     * Gathers owned purchases with the client's synchronous queryPurchases call. The in-app and
     * subscription results are merged in a HashSet, so a purchase equal to one already added is
     * processed once. The set is then handed to processPurchases.
     */
    private fun queryPurchases() {
        Log.d(TAG, "queryPurchasesAsync called")

        val set = HashSet<Purchase>()

        val purchasesResult = playStoreBillingClient.queryPurchases(BillingClient.SkuType.INAPP)
        Log.d(
            TAG,
            "queryPurchasesAsync INAPP results: ${purchasesResult?.purchasesList?.size}"
        )
        // A null result or a null list adds nothing instead of failing.
        purchasesResult?.purchasesList?.let { set.addAll(it) }

        // Subscriptions are only queried when the client reports support for them
        val billingResult =
            playStoreBillingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS)
        // Starts true, and only the OK branch leaves it that way. On SERVICE_DISCONNECTED a
        // reconnect is started, and the in-app results are still processed without subscriptions.
        var subscriptionsSupported = true
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> {
                connectToPlayBillingService()
                subscriptionsSupported = false
            }
            BillingClient.BillingResponseCode.OK -> {
            }
            else -> {
                Log.w(TAG, "isSubscriptionSupported() error: ${billingResult.debugMessage}")
                subscriptionsSupported = false
            }
        }
        if (subscriptionsSupported) {
            val purchasesResult2 =
                playStoreBillingClient.queryPurchases(BillingClient.SkuType.SUBS)
            purchasesResult2?.purchasesList?.let { set.addAll(it) }
            Log.d(
                TAG,
                "queryPurchasesAsync SUBS results: ${purchasesResult2?.purchasesList?.size}"
            )
        }
        processPurchases(set)
    }

    /**
     * Keeps the subscriptions' details in the same list as the in-app products' (the latest
     * non-empty reply wins).
     */
    fun updateSubscriptionSkus(list: List<SkuDetails>) {
        skuDetailsList = list
    }

    /**
     * Builds the client with this object as the purchases listener, so results of
     * launchBillingFlow arrive in onPurchasesUpdated. It then starts connecting, and setup
     * finishes asynchronously in onBillingSetupFinished. The library requires
     * enablePendingPurchases before build.
     */
    fun startConnection() {
        Log.d(TAG, "startDataSourceConnections")
        BillingClient.newBuilder(application.applicationContext)
            .setListener(this)
            .enablePendingPurchases()
            .build().let {
                playStoreBillingClient = it
                connectToPlayBillingService()
            }
    }

    override fun onBillingServiceDisconnected() {
        Log.d(TAG, "onBillingServiceDisconnected")
        connectToPlayBillingService()
    }

    private fun querySkuDetailsAsync(
        @BillingClient.SkuType skuType: String,
        skuList: List<String>
    ) {
        val params = SkuDetailsParams.newBuilder().setSkusList(skuList).setType(skuType)
        Log.d(TAG, "querySkuDetailsAsync for $skuType")
        playStoreBillingClient.querySkuDetailsAsync(params.build(), SkuDetailsListener(this, skuType))
    }

    /**
     * The purchase outcome is not returned here. It arrives later in onPurchasesUpdated through
     * the listener set in startConnection.
     */
    fun launchBillingFlow(activity: Activity, skuDetails: SkuDetails) {
        val flowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build()
        playStoreBillingClient.launchBillingFlow(activity, flowParams)
    }

    /**
     * Returns true when it started a connection attempt and false when the client was already
     * ready. The outcome of an attempt is reported to onBillingSetupFinished.
     */
    private fun connectToPlayBillingService(): Boolean {
        Log.d(TAG, "connectToPlayBillingService")
        return if (!playStoreBillingClient.isReady) {
            playStoreBillingClient.startConnection(this)
            true
        } else false
    }

    /**
     * Keeps only PURCHASED purchases whose original JSON and signature pass
     * Security.verifyPurchase with Security.publicKey(). PENDING ones are only logged and any
     * other state is dropped, so neither gets an entitlement in this pass.
     */
    private fun processPurchases(purchases: Set<Purchase>) {
        Log.d(TAG, "processPurchases called: purchasesResult=$purchases")
        val validPurchases = HashSet<Purchase>(purchases.size)
        Log.d(TAG, "processPurchases newBatch content $purchases")
        purchases.forEach { purchase ->
            when (purchase.purchaseState) {
                PurchaseState.PURCHASED -> {
                    if (Security.verifyPurchase(Security.publicKey(), purchase.originalJson, purchase.signature)) {
                        validPurchases.add(purchase)
                    }
                }
                PurchaseState.PENDING -> {
                    Log.d(
                        TAG,
                        "Received a pending purchase of SKU: ${purchase.skus}"
                    )
                }
            }
        }
        val consumables = ArrayList<Purchase>()
        val nonConsumables = ArrayList<Purchase>()
        // A purchase counts as consumable if any of its SKUs is in Sku.consumableSkus. That list
        // is empty, so a purchase of unlock, for example, goes to nonConsumables and is
        // acknowledged.
        validPurchases.forEach { purchase ->
            if (purchase.skus.any { Sku.consumableSkus.contains(it) }) {
                consumables.add(purchase)
            } else {
                nonConsumables.add(purchase)
            }
        }

        Log.d(TAG, "processPurchases consumables content $consumables")
        Log.d(TAG, "processPurchases non-consumables content $nonConsumables")
        // Both calls return at once; entitlement changes happen later in ConsumeListener and
        // AcknowledgeListener.
        handleConsumablePurchasesAsync(consumables)
        acknowledgeNonConsumablePurchasesAsync(nonConsumables)
    }

    /**
     * Consumes each purchase by its token. On OK, ConsumeListener calls onPurchaseConsumed, which
     * deletes that purchase's SKU flags.
     */
    private fun handleConsumablePurchasesAsync(consumables: List<Purchase>) {
        Log.d(TAG, "handleConsumablePurchasesAsync called")
        consumables.forEach { purchase ->
            Log.d(TAG, "handleConsumablePurchasesAsync foreach it is $purchase")

            val consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.purchaseToken)
            playStoreBillingClient.consumeAsync(
                consumeParams.build(),
                ConsumeListener(
                    purchase = purchase,
                    repository = this@BillingRepository
                )
            )
        }

    }

    /**
     * Sends one acknowledge request per purchase. The entitlement is saved only when
     * AcknowledgeListener gets OK and calls onPurchaseAcknowledged.
     */
    private fun acknowledgeNonConsumablePurchasesAsync(nonConsumables: List<Purchase>) {
        nonConsumables.forEach { purchase ->
            // Acknowledge purchase and grant entitlement to the user.
            val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
            playStoreBillingClient.acknowledgePurchase(acknowledgePurchaseParams.build(),
                AcknowledgeListener(
                    purchase, this
                )
            )
        }
    }

    /**
     * On OK with a null list nothing happens. On ITEM_ALREADY_OWNED, owned purchases are queried
     * again so the existing purchase is processed and its flag set. On SERVICE_DISCONNECTED a
     * reconnect starts, but the purchase itself is not retried.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        Log.d(TAG, "onPurchasesUpdated: purchases=$purchases")
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                purchases?.let { processPurchases(it.toSet()) }
            }
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                Log.d(TAG, billingResult.debugMessage)
                queryPurchases()
            }
            BillingClient.BillingResponseCode.USER_CANCELED -> {
                Log.i(TAG, billingResult.debugMessage)
            }
            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> {
                connectToPlayBillingService()
            }
            else -> {
                Log.i(TAG, billingResult.debugMessage)
            }
        }
    }

    /**
     * Writes true under the SKU string itself for the four known SKUs and ignores any other SKU.
     * apply() updates memory at once but writes to disk asynchronously.
     */
    private fun saveEntitlement(purchase: Purchase) {
        for (sku in purchase.skus) {
        if (sku == Sku.unlockSku) {
            PreferenceManager.getDefaultSharedPreferences(application).edit()
                .putBoolean(sku, true).apply()
        }
        else if (sku == Sku.kmlExportSku) {
            PreferenceManager.getDefaultSharedPreferences(application).edit()
                .putBoolean(sku, true).apply()
        }
        else if (sku == Sku.pdfLogbookSku) {
            PreferenceManager.getDefaultSharedPreferences(application).edit()
                .putBoolean(sku, true).apply()
        }
        else if (sku == Sku.weatherForecastSku) {
            PreferenceManager.getDefaultSharedPreferences(application).edit()
                .putBoolean(sku, true).apply()
        }
        }
    }

    companion object {
        @Volatile
        private var INSTANCE: BillingRepository? = null

        fun getInstance(application: Application): BillingRepository =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: BillingRepository(application).also { INSTANCE = it }
            }

        interface Listener

        @JvmStatic
        fun getApplication(repository: BillingRepository): Application = repository.application

        fun onPurchaseAcknowledged(repository: BillingRepository, purchase: Purchase) {
            repository.saveEntitlement(purchase)
        }

        /**
         * The inner apply is Kotlin's scope function, used to batch one removal per SKU. The outer
         * one is SharedPreferences.Editor.apply, which saves all the removals together.
         */
        fun onPurchaseConsumed(repository: BillingRepository, purchase: Purchase) {
            PreferenceManager.getDefaultSharedPreferences(repository.application).edit()
                .apply { purchase.skus.forEach { remove(it) } }.apply()
        }
    }

    /**
     * These strings are both the product IDs sent to the store and the preference keys written by
     * saveEntitlement.
     */
    object Sku {
        @JvmStatic val unlockSku: String = "unlock"
        @JvmStatic val weatherForecastSku: String = "weather_forecast"
        @JvmStatic val pdfLogbookSku: String = "pdf_logbook"
        @JvmStatic val kmlExportSku: String = "kml_export"

        @JvmStatic val inApp: List<String> =
            listOf(unlockSku, weatherForecastSku, pdfLogbookSku, kmlExportSku)
        @JvmStatic val subscriptions: List<String> =
            emptyList()
        /**
         * Refers to subscriptions, so it is empty and no purchase is treated as consumable.
         */
        @JvmStatic val consumableSkus: List<String> =
            subscriptions
    }
}

/**
 * File-private, matching the tag name used in the listener files.
 */
private const val TAG = "BillingRepository"
