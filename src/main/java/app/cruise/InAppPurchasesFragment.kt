/*
 * Lists the purchasable SKUs, one row per SkuDetails, each showing its title, description and
 * either its price or a check mark once bought. The fragment plugs a PurchaseAdapter into the
 * RecyclerView. When hosted by SailoxxDetailsActivity, it also registers a callback and four
 * LiveData observers on that activity's view model, all sharing the same adapter. Binding a row
 * reads the current value of one of those four flags, chosen by the row's SKU. A tap on a row's
 * button reaches the view model's launchBillingFlow through purchaseItem.
 */
package app.cruise

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ResourceIds
import app.billing.BillingRepository
import com.android.billingclient.api.SkuDetails
import de.lordenor.sailogy.R
import de.lordenor.sailogy.sailoxx.SailoxxDetailsActivity

class InAppPurchasesFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_sailoxx_in_app_purchases, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // setup adapter
        val adapter = PurchaseAdapter()
        requireView().findViewById<RecyclerView>(ResourceIds.recyclerView_in_app_purchases).apply {
            layoutManager = LinearLayoutManager(this@InAppPurchasesFragment.context)
            this.adapter = adapter
        }

        // for visual divider lines
        requireView().findViewById<RecyclerView>(ResourceIds.recyclerView_in_app_purchases).apply {
            addItemDecoration(DividerItemDecoration(this@InAppPurchasesFragment.context, DividerItemDecoration.VERTICAL))
        }

        // Observers to update UI
        val detailsActivity = activity as? SailoxxDetailsActivity
        // With any other host the as? cast gives null, so no listener or observer is registered.
        detailsActivity?.viewModel?.apply {
            setListener(DetailsCallback(this@InAppPurchasesFragment, adapter, detailsActivity))

            // Each observer gets updates only while the fragment is at least started, and it is
            // removed once the fragment is destroyed.
            isConnected().observe(this@InAppPurchasesFragment,
                    FirstSettingObserver(this@InAppPurchasesFragment, adapter, detailsActivity))

            isPurchased().observe(this@InAppPurchasesFragment,
                    SecondSettingObserver(this@InAppPurchasesFragment, adapter, detailsActivity))

            isSubscribed().observe(this@InAppPurchasesFragment,
                    ThirdSettingObserver(this@InAppPurchasesFragment, adapter, detailsActivity))

            isLoading().observe(this@InAppPurchasesFragment,
                    FourthSettingObserver(this@InAppPurchasesFragment, adapter, detailsActivity))
        }
    }

    inner class PurchaseAdapter : RecyclerView.Adapter<PurchaseAdapter.PurchaseViewHolder>() {
        /**
         * Rows index straight into this list, and assigning a new list does not by itself redraw
         * the RecyclerView.
         */
        var items: List<SkuDetails> = emptyList()

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onBindViewHolder(holder: PurchaseViewHolder, position: Int) {
            val item = items[position]
            holder.titleView.text = item.title
            holder.descriptionView.text = item.description
            val detailsActivity = activity as? SailoxxDetailsActivity
            var bought = false
            if (detailsActivity != null) {
                // Each known SKU reads a different flag: unlockSku uses isConnected,
                // weatherForecastSku isPurchased, pdfLogbookSku isSubscribed and kmlExportSku
                // isLoading. Any other SKU stays not bought. The !! throws if the chosen LiveData
                // has no value yet.
                when (item.sku) {
                    BillingRepository.Sku.unlockSku -> bought = detailsActivity.viewModel.isConnected().value!!
                    BillingRepository.Sku.weatherForecastSku -> bought = detailsActivity.viewModel.isPurchased().value!!
                    BillingRepository.Sku.pdfLogbookSku -> bought = detailsActivity.viewModel.isSubscribed().value!!
                    BillingRepository.Sku.kmlExportSku -> bought = detailsActivity.viewModel.isLoading().value!!
                }
                // A bought row shows a check mark and a disabled button. Without the host
                // activity, the button keeps whatever enabled state the recycled view last had.
                holder.priceButton.text = if (bought) "✓" else item.price
                holder.priceButton.isEnabled = !bought
            } else {
                holder.priceButton.text = item.price
            }
        }

        /**
         * Linear scan that returns the position of the first row whose sku matches, or -1 when
         * none does; with duplicate SKUs only the first counts.
         */
        fun indexOfSku(sku: String): Int {
            var i = 0
            for (item in items) {
                if (item.sku == sku) return i
                i++
            }
            return -1
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PurchaseViewHolder {
            val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_in_app_purchase, parent, false)
            return PurchaseViewHolder(itemView)
        }

        /**
         * Starts the billing flow for the given SKU and leaves the items list unchanged.
         */
        fun addItem(sku: SkuDetails) {
            purchaseItem(this@InAppPurchasesFragment, sku)
        }

        inner class PurchaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val titleView: TextView = itemView.findViewById(ResourceIds.textView_title)
            val descriptionView: TextView = itemView.findViewById(ResourceIds.textView_description)
            val priceButton: Button = itemView.findViewById(ResourceIds.button_price)

            init {
                priceButton.setOnClickListener { view: View? ->
                    val position = adapterPosition
                    // With an empty list there is no item, so the tap does nothing.
                    val item = if (items.isEmpty()) null else items[position]
                    if (item != null) {
                        addItem(item)
                    }
                }
            }
        }
    }

    companion object {
        private val TAG = InAppPurchasesFragment::class.java.simpleName

        fun newInstance(): InAppPurchasesFragment {
            val fragment = InAppPurchasesFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }

        @JvmStatic
        fun purchaseItem(purchasesFragment: InAppPurchasesFragment, sku: SkuDetails) {
            val activity = purchasesFragment.activity as? SailoxxDetailsActivity
            activity?.apply {
                viewModel.launchBillingFlow(this, sku)
            }
        }
    }
}
