/*
 * Shows a list of strings with one icon per row, reusing the platform dialog-item layout and
 * restyling its single text view each time a row is bound.
 */
package app.log

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

class ImageListAdapter(
    context: Context,
    objects: Array<String>,
    private val iconResIds: IntArray
) : ArrayAdapter<String>(context, android.R.layout.select_dialog_item, objects) {
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getView(position, convertView, parent)

        val textView = view.findViewById<TextView>(android.R.id.text1)
        textView.textSize = 16F

        // These paddings are raw pixels, unlike the icon gap below, which is scaled from dp.
        textView.setPaddingRelative(56, 0, 56, 0)
        // iconResIds is indexed by row position, so it must hold at least as many entries as there
        // are strings.
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(iconResIds[position], 0, 0, 0)
        // Converts 8 dp to pixels for the current density; at density 2.0 this gives 16 px,
        // truncated by toInt.
        val pixel = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8F, context.resources.displayMetrics)
        textView.compoundDrawablePadding = pixel.toInt()

        return view
    }
}
