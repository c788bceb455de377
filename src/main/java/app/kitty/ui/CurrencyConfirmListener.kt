/*
 * Handles the positive button of the currency amount dialog. It parses the trimmed EditText text
 * with the fragment's number format, applies the amount to the fragment, refreshes the currency
 * RecyclerView and dismisses the dialog.
 */
package app.kitty.ui

import android.util.Log
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.ResourceIds
import de.lordenor.sailogy.R
import java.text.ParseException

class CurrencyConfirmListener(private val dialogData: DialogShowListener) : View.OnClickListener {
    override fun onClick(view: View?) {
        try {
            val formatter = dialogData.helper.numberFormat
            val content = dialogData.view
            // A ParseException here skips every later step, so the dialog stays open and the field
            // shows the error string.
            val amount = formatter.parse(content.findViewById<EditText>(ResourceIds.editText).text.trim().toString()).toDouble()
            dialogData.helper.applyAmount(amount)
            val fragmentView = dialogData.helper.requireView()
            val recyclerView = fragmentView.findViewById<RecyclerView>(ResourceIds.recyclerView_currencies)
            recyclerView.adapter?.notifyDataSetChanged()
            dialogData.dialog.dismiss()
        } catch (e: ParseException) {
            Log.w(CurrencyConverterFragment.tag(), e.message, e)
            val content = dialogData.view
            val editText = content.findViewById<EditText>(ResourceIds.editText)
            editText.error = dialogData.helper.getString(R.string.error)
        }
    }
}
