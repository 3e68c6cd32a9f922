/*
 * Receives RecyclerView scroll callbacks and takes no action on them.
 */
package app.clocking2

import androidx.recyclerview.widget.RecyclerView

class ClockingScrollListener : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {

    }
}
