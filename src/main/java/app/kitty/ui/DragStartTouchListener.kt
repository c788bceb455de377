/*
 * Starts an ItemTouchHelper drag of the holder's row as soon as a finger touches down on the view.
 */
package app.kitty.ui

import android.view.MotionEvent
import android.view.View

class DragStartTouchListener(private val holder: CurrencyConverterFragment.CurrencyAdapter.CurrencyViewHolder) : View.OnTouchListener {
    override fun onTouch(view: View?, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            holder.adapter.fragment.touchHelper.startDrag(holder)
        }
        // Returning false leaves the event unconsumed.
        return false
    }
}
