/*
 * Calls the banner adapter's ConfirmListener.onConfirm() when the view-more tile is tapped.
 */
package kpi.adapter

import android.view.View

class ViewMoreClickHandler(
    private val pagerAdapter: BannerPagerAdapter
) : View.OnClickListener {

    override fun onClick(v: View?) {
        pagerAdapter.listener.onConfirm()
    }
}
