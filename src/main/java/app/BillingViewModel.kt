/*
 * Android ViewModel over the object that BillingRepository.getInstance returns. It starts the
 * billing connection once per ViewModel instance and passes the repository's flags, SKU list,
 * purchase launches and listener through unchanged. It ends the Play billing connection when the
 * ViewModel is cleared.
 */
package app

import android.app.Activity
import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import app.billing.BillingRepository
import com.android.billingclient.api.SkuDetails

class BillingViewModel(
    application: Application
) : AndroidViewModel(application) {

    private val TAG = "BillingViewModel"

    private val repository: BillingRepository =
        BillingRepository.getInstance(application)

    init {
        repository.startConnection()
    }

    /** Bought flags of the purchases page's rows (InAppPurchasesFragment and its observers). */
    fun isConnected(): LiveData<Boolean> = repository.unlock

    /**
     * Each getter returns the repository's own LiveData object, so every observer shares one
     * source rather than getting a copy.
     */
    fun isPurchased(): LiveData<Boolean> = repository.weatherForecast

    fun isSubscribed(): LiveData<Boolean> = repository.pdfLogbook

    fun isLoading(): LiveData<Boolean> = repository.kmlExport

    /**
     * Returns whatever list the repository holds at call time; it is not observable, so callers
     * must ask again after SKUs load.
     */
    fun getPurchases(): List<SkuDetails> {
        return repository.skuDetailsList
    }

    override fun onCleared() {
        Log.d(TAG, "onCleared")
        repository.playStoreBillingClient.endConnection()
        Log.d("BillingRepository", "endDataSourceConnections")
    }

    fun launchBillingFlow(activity: Activity, skuDetails: SkuDetails) {
        repository.launchBillingFlow(activity, skuDetails)
    }

    /**
     * Replaces any listener set earlier on the repository, so the last caller wins.
     */
    fun setListener(listener: BillingRepository.Companion.Listener) {
        repository.listener = listener
    }
}
