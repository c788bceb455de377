/*
 * Adds horizontal gaps between RecyclerView items by giving every item except the last a fixed
 * right offset of 24 px, so no gap trails the final item.
 */
package app.log

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class RightSpacingDecoration : RecyclerView.ItemDecoration() {
    /**
     * Fixed here, whereas BottomSpacingDecoration takes its spacing as a constructor argument.
     */
    private val spacing = 24

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val adapter = parent.adapter ?: return
        val position = parent.getChildAdapterPosition(view)
        val isLastItem = position == adapter.itemCount - 1

        if (!isLastItem) {
            outRect.right = spacing
        }
    }
}
