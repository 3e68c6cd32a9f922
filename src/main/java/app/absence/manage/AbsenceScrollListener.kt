/*
 * Tells the fragment's listener whether each scroll moved up or not vertically (dy <= 0) rather
 * than down.
 */
package app.absence.manage

import androidx.recyclerview.widget.RecyclerView

class AbsenceScrollListener(private val fragment: AbsenceListFragment) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        fragment.listener.onResult(dy <= 0)
    }
}
