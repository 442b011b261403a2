/*
 * Adds a fixed bottom spacing, in pixels, below every RecyclerView item except the first and the
 * last.
 */
package fr.velbemex.compagnonpro.android.ui.components

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class VerticalSpaceItemDecoration constructor(private val verticalSpaceHeight: Int) :
    RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // For five items, only positions 1, 2 and 3 get the space.
        if (parent.getChildAdapterPosition(view) != (parent.adapter?.itemCount ?: 0) - 1
            && parent.getChildAdapterPosition(view) != 0
        ) {
            outRect.bottom = verticalSpaceHeight
        }
    }
}
