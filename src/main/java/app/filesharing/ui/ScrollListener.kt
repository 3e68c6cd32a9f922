/*
 * Reports true to the fragment's listener on each upward or zero scroll, and false on downward
 * scrolls.
 */
package app.filesharing.ui

import androidx.recyclerview.widget.RecyclerView

class ScrollListener(private val fragment: FileListFragment) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        fragment.listener.onSelectionModeChanged(dy <= 0)
    }
}
