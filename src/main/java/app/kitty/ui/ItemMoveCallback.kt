/*
 * Lets the user reorder currency rows by dragging while the first row stays fixed. It reports no
 * movement flags for position 0 and rejects any move onto position 0. An accepted move saves the
 * new order through MoveItemTransaction before the adapter is told.
 */
package app.kitty.ui

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

class ItemMoveCallback(val helper: CurrencyConverterFragment, dragDirs: Int, swipeDirs: Int) : ItemTouchHelper.SimpleCallback(dragDirs, swipeDirs) {
    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        val fromPosition = viewHolder.adapterPosition
        val toPosition = target.adapterPosition
        return if (toPosition == 0) {
            false
        } else {
            val realm = helper.realm
            // The stored list is reordered first, so the adapter's move notification matches the
            // saved data.
            realm.executeTransaction(MoveItemTransaction(this, fromPosition, toPosition))
            recyclerView.adapter?.notifyItemMoved(fromPosition, toPosition)
            true
        }
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // swiping is not used
    }

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        return if (viewHolder.adapterPosition == 0) {
            0
        } else {
            super.getMovementFlags(recyclerView, viewHolder)
        }
    }
}
