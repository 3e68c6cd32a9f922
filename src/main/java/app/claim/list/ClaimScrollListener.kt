/*
 * On each scroll, reports true to the fragment's listener when dy <= 0 (scrolling up or not moving
 * vertically) and false when scrolling down.
 */
package app.claim.list

import androidx.recyclerview.widget.RecyclerView

class ClaimScrollListener(private val fragment: ClaimListFragment) : RecyclerView.OnScrollListener()
{
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int)
    {
        fragment.listener.onLoadingChanged(dy <= 0)
    }
}
