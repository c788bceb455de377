/*
 * Adds vertical gaps between RecyclerView rows by giving every item except the last a bottom
 * offset of `spacing` pixels, so no gap trails the final row.
 */
package app.log

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class BottomSpacingDecoration(private val spacing: Int = 24) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val adapter = parent.adapter ?: return
        val position = parent.getChildAdapterPosition(view)
        // With 5 items, positions 0 to 3 get 24 px below them and position 4 gets none.
        val isLastItem = position == adapter.itemCount - 1

        if (!isLastItem) {
            outRect.bottom = spacing
        }
    }
}
