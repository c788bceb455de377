package app.kitty.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.kitty.model.CurrencyRates as Currencies
import app.kitty.model.ExchangeRate
import de.lordenor.sailogy.R
import de.lordenor.sailogy.kitty.views.ValueTextView
import io.realm.Realm
import java.text.DateFormat
import java.text.NumberFormat
import kotlin.properties.Delegates

/**
 * The currency converter tab of a kitty; it needs no kitty id, as it works on the stored rates.
 * Every stored currency shows the same amount, which is entered in any of them; the rows are
 * dragged into the order the user likes, the first one staying first, and that order is stored.
 */
class CurrencyConverterFragment : Fragment() {
    companion object {
        private val TAG = CurrencyConverterFragment::class.java.simpleName

        fun tag(): String = TAG

        fun newInstance(): CurrencyConverterFragment = CurrencyConverterFragment()
    }

    var realm: Realm by Delegates.notNull()
    var currencyRates: Currencies by Delegates.notNull()
    val numberFormat: NumberFormat = NumberFormat.getNumberInstance()
    val touchHelper = ItemTouchHelper(ItemMoveCallback(this, ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0))
    /** The amount shown, in euros (the rates are units per euro). */
    private var amount = 1.0
    /** The currency of the amount dialog. */
    private var enteredCurrency: ExchangeRate? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        realm = Realm.getDefaultInstance()
        return inflater.inflate(R.layout.fragment_kitty_currency_converter, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        currencyRates = realm.where(Currencies::class.java).findFirst() ?: return
        view.findViewById<TextView>(R.id.textView_currencies_last_update).text =
                currencyRates.lastUpdate?.let { getString(R.string.kitty_rates_of, DateFormat.getDateInstance().format(it)) }
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView_currencies)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = CurrencyAdapter(this)
        touchHelper.attachToRecyclerView(recyclerView)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        realm.close()
    }

    /**
     * Asks for an amount in the currency; the dialog's OK button is CurrencyConfirmListener.
     */
    fun showAmountDialog(currency: ExchangeRate) {
        enteredCurrency = currency
        val content = layoutInflater.inflate(R.layout.dialog_kitty_amount, null)
        val dialog = AlertDialog.Builder(requireContext())
                .setTitle(currency.code)
                .setView(content)
                .setPositiveButton(android.R.string.ok, null)
                .setNegativeButton(android.R.string.cancel, null)
                .create()
        dialog.setOnShowListener(DialogShowListener(this, dialog, content))
        dialog.show()
    }

    /**
     * The amount entered in the dialog's currency.
     */
    fun applyAmount(entered: Double) {
        amount = entered / enteredCurrency!!.rate
    }

    class CurrencyAdapter(val fragment: CurrencyConverterFragment) : RecyclerView.Adapter<CurrencyAdapter.CurrencyViewHolder>() {
        override fun getItemCount(): Int = fragment.currencyRates.currencies.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CurrencyViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_kitty_currency, parent, false)
            return CurrencyViewHolder(view, this)
        }

        override fun onBindViewHolder(holder: CurrencyViewHolder, position: Int) {
            val currency = fragment.currencyRates.currencies[position]!!
            holder.itemView.findViewById<TextView>(R.id.textView_currency).text = currency.code
            holder.itemView.findViewById<ValueTextView>(R.id.textView_value).showValue((fragment.amount * currency.rate).toFloat(), currency, false)
        }

        class CurrencyViewHolder(view: View, val adapter: CurrencyAdapter) : RecyclerView.ViewHolder(view) {
            init {
                view.findViewById<ImageView>(R.id.imageView_reorder).setOnTouchListener(DragStartTouchListener(this))
                view.setOnClickListener {
                    adapter.fragment.showAmountDialog(adapter.fragment.currencyRates.currencies[adapterPosition]!!)
                }
            }
        }
    }
}
