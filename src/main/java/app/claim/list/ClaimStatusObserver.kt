/*
 * Takes each claim-list result on ClaimActivity and ends the loading state. It then either shows
 * an error dialog or builds the pending, approved and rejected pager. The pager opens on
 * activity.currentIndex, which ClaimRefreshListener saves before it refetches. A pending
 * create-claim favorite is used up by clicking the add button.
 */
package app.claim.list

import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import app.claim.callback.OnLoadStateListener
import app.claim.list2.ClaimPagerAdapter
import app.ext.Resource
import app.ext.setGone
import co.evnero.bossemployee.R
import co.evnero.bossemployee.helper.enums.FavoritesFeature
import co.evnero.bossemployee.module.claim.ClaimActivity
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout

/**
 * Builds the pending/approved/rejected pager once the claim list has loaded.
 */
class ClaimStatusObserver<T>(val activity: ClaimActivity) : Observer<T> {

    override fun onChanged(value: T) {
        // The overlay and the refresh spinner are cleared before any return, so an empty or failed
        // result never leaves them showing.
        val resource = value as Resource<*>?
        activity.findViewById<RelativeLayout>(R.id.loadingRl).setGone()
        activity.findViewById<SwipeRefreshLayout>(R.id.claimSrl).isRefreshing = false
        // A result with neither data nor error leaves the current pager as it is.
        if (resource == null || (resource.data == null && resource.error == null)) return
        if (resource.errorMessage != null) {
            AlertDialog.Builder(activity)
                .setTitle(R.string.request_error)
                .setMessage(resource.errorMessage ?: activity.getString(R.string.failed_to_retrieve_data))
                .setPositiveButton(R.string.close, null)
                .show()
            return
        }

        val tabs = arrayOf(
            activity.getString(R.string.pending),
            activity.getString(R.string.approved),
            activity.getString(R.string.rejected)
        )
        // Each page shows the add button while it is idle and hides it while it loads.
        val fab = object : OnLoadStateListener {
            // The add button is looked up on each call, so it follows the current layout.
            override fun onLoadingChanged(loading: Boolean) {
                val addFab = activity.findViewById<FloatingActionButton>(R.id.addFab)
                if (loading) addFab.hide() else addFab.show()
            }
        }
        val viewPager = activity.findViewById<ViewPager>(R.id.viewPager)
        // A new adapter is made on each successful result, so every refresh rebuilds the three
        // pages.
        viewPager.adapter = ClaimPagerAdapter(activity.supportFragmentManager, tabs, fab)
        // The limit keeps three pages on each side alive, so with three tabs every page stays
        // loaded once it is built.
        viewPager.offscreenPageLimit = 3
        // This links the tabs to the new pager, so tapping a tab and swiping pages stay in step.
        activity.findViewById<TabLayout>(R.id.tabLayout).setupWithViewPager(viewPager)
        // Restores the tab saved by the refresh listener.
        viewPager.currentItem = activity.currentIndex

        // The create-claim shortcut is cleared before clicking, so it fires only once.
        if (activity.favoritesFeature == FavoritesFeature.CREATE_CLAIM) {
            // Clearing the favorite before the click means a later result will not open the create
            // screen again.
            activity.favoritesFeature = null
            activity.findViewById<FloatingActionButton>(R.id.addFab).performClick()
        }
    }
}
