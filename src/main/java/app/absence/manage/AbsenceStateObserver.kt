/*
 * Reacts to each absence load result on the list screen. It first clears the loading overlay and
 * the refresh spinner, then reads the Resource: an error message opens an alert dialog, while
 * success rebuilds the pager with pending, approved and rejected tabs, links the tab bar and
 * reopens the tab saved by AbsenceRefreshListener. After a successful rebuild, a waiting
 * create-absence shortcut is used once by clicking the add button.
 */
package app.absence.manage

import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import app.absence.list.AbsencePagerAdapter
import app.ext.Resource
import app.ext.setGone
import co.evnero.bossemployee.R
import co.evnero.bossemployee.helper.enums.FavoritesFeature
import co.evnero.bossemployee.module.absence.AbsenceActivity
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout

class AbsenceStateObserver<T>(val activity: AbsenceActivity) : Observer<T> {

    override fun onChanged(data: T) {
        val resource = data as Resource<*>?
        activity.findViewById<RelativeLayout>(R.id.loadingRl).setGone()
        activity.findViewById<SwipeRefreshLayout>(R.id.absenceSrl).isRefreshing = false
        // True only when data or error is set and errorMessage is null. A null resource, one with
        // neither data nor error, or one with a message gives false. Example: data set and
        // errorMessage null gives true.
        val isOnAbsenceFragment = resource?.run {
            if (this.data != null || error != null) {
                errorMessage?.run {
                    val alertDialog = AlertDialog.Builder(activity)
                    alertDialog.setTitle(R.string.request_error)
                    alertDialog.setMessage(
                        errorMessage ?: activity.getString(R.string.failed_to_retrieve_data)
                    )
                    alertDialog.setPositiveButton(R.string.close, null)
                    alertDialog.show()

                    return@run false
                } ?: return@run true
            } else {
                return@run false
            }
        } ?: false

        if (isOnAbsenceFragment) {
            try {
                activity.findViewById<ViewPager>(R.id.viewPager).apply {
                    val tabs =
                        arrayOf(
                            activity.getString(R.string.pending),
                            activity.getString(R.string.approved),
                            activity.getString(R.string.rejected)
                        )

                    val fab = AbsenceFabListener(activity)
                    adapter = AbsencePagerAdapter(activity.supportFragmentManager, tabs, fab)
                }
                // Keeps all three pages alive off screen, so switching tabs does not recreate
                // them.
                activity.findViewById<ViewPager>(R.id.viewPager).offscreenPageLimit = 3

                activity.findViewById<TabLayout>(R.id.tabLayout).setupWithViewPager(
                    activity.findViewById<ViewPager>(
                        R.id.viewPager
                    )
                )
                // Set after the adapter, so that the saved page exists when it is selected.
                activity.findViewById<ViewPager>(R.id.viewPager).currentItem = activity.selectedPosition

            } catch (ex: Exception) {
                ex.printStackTrace()
            }


            // The feature is cleared before the click, so later results do not open the create
            // form again.
            activity.favoritesFeature?.run {
                if (this == FavoritesFeature.CREATE_ABSENCE) {
                    activity.favoritesFeature = null
                    activity.findViewById<FloatingActionButton>(R.id.addFab).performClick()
                }
            }
        }
    }
}
