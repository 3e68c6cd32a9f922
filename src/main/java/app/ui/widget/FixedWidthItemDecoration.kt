package app.ui.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * For horizontal lists of cards: each item gets spacing pixels on both sides, and its width is the
 * list's width less peekWidth pixels, so the next card shows at the edge.
 */
class FixedWidthItemDecoration(
    private val spacing: Int,
    private val peekWidth: Int
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val width = parent.width - parent.paddingLeft - parent.paddingRight - peekWidth - 2 * spacing
        if (width > 0 && view.layoutParams.width != width) {
            view.layoutParams.width = width
        }
        outRect.set(spacing, 0, spacing, 0)
    }
}
