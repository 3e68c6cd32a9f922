package app.ui.widget

import android.widget.ScrollView

/**
 * Told of every scroll of a CustomScrollView, with the new and the old scroll position.
 */
interface OnScrollChangeListener {
    fun onScrollChanged(scrollView: ScrollView, x: Int, y: Int, oldX: Int, oldY: Int)
}
