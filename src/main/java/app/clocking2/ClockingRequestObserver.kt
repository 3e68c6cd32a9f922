/*
 * Handles the result of loading clocking requests on the main screen: it first ends both loading
 * indicators, then either shows the error in a dialog or builds a three-tab pager for pending,
 * approved and rejected requests. A new pager adapter is set on every non-error result, and the
 * tab chosen before a refresh is restored from activity.selectedTabIndex.
 */
package app.clocking2

import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import app.clocking.list.ClockingPagerAdapter
import app.ext.Resource
import app.ext.setGone
import co.evnero.bossemployee.R
import com.orhanobut.logger.Logger
import co.evnero.bossemployee.module.clockingrequest.ClockingRequestActivity
import com.google.android.material.tabs.TabLayout

class ClockingRequestObserver(private val activity: ClockingRequestActivity) :
        Observer<Resource<*>> {
  override fun onChanged(result: Resource<*>) {
    Logger.d("${activity.tag} clockingRequestResponse() ${activity.gson.toJson(result.data)}")
    val loadingRl = activity.findViewById<RelativeLayout>(R.id.loadingRl)
    loadingRl.setGone()
    val clockingRequestSrl = activity.findViewById<SwipeRefreshLayout>(R.id.clockingRequestSrl)
    // Cleared on success and on error, so a pull-to-refresh does not keep spinning.
    clockingRequestSrl.isRefreshing = false
    if (result.errorMessage != null) {
      AlertDialog.Builder(activity)
          .setTitle(R.string.request_error)
          .setMessage(result.errorMessage!!)
          .setPositiveButton(R.string.close, null)
          .show()
    } else {
      val tabTitles = arrayOf<String>(
          activity.getString(R.string.pending),
          activity.getString(R.string.approved),
          activity.getString(R.string.rejected)
      )
      val adapter = ClockingPagerAdapter(activity.supportFragmentManager, tabTitles)
      val viewPager = activity.findViewById<ViewPager>(R.id.viewPager)
      viewPager.adapter = adapter
      // A limit of 3 with 3 tabs keeps every tab's list fragment alive while swiping.
      viewPager.offscreenPageLimit = tabTitles.size
      activity.findViewById<TabLayout>(R.id.tabLayout).setupWithViewPager(viewPager)
      viewPager.currentItem = activity.selectedTabIndex
    }
  }
}
