/*
 * Screen for clocking requests with a tab layout, backed by a Koin-injected
 * ClockingSummaryViewModel. onCreate sets up the toolbar, attaches ClockingRequestObserver to the
 * summary data, shows the loading view and asks the repository to refresh. Swipe-to-refresh and
 * tab selection are handed to TabRefreshListener and TabColorListener, each of which is given this
 * activity. onPause records the selected tab, and the help menu item opens a web page in a Custom
 * Tab.
 */
package co.evnero.bossemployee.module.clockingrequest

import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.RelativeLayout
import androidx.browser.customtabs.CustomTabsIntent
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.main2.BaseActivity
import app.clocking2.ClockingRequestObserver
import app.clocking2.TabColorListener
import app.clocking2.TabRefreshListener
import app.clocking.viewmodel2.ClockingSummaryViewModel
import app.ext.setVisible
import co.evnero.bossemployee.R
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import org.koin.androidx.viewmodel.ext.android.viewModel

class ClockingRequestActivity : BaseActivity() {

    /**
     * Koin resolves this lazily on first access, and the ViewModel store keeps it across
     * configuration changes.
     */
    val viewModel by viewModel<ClockingSummaryViewModel>()
    val gson = Gson()

    // the tab to reopen after a reload
    var selectedTabIndex = DEFAULT_ZERO

    val tag = ClockingRequestActivity::class.java.simpleName

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()

        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_clocking_request)


        setSupportActionBar(findViewById(R.id.toolbarTb))
        // The !! holds only because setSupportActionBar ran just above with a toolbarTb view
        // present in the layout.
        supportActionBar!!.apply {
            title = this@ClockingRequestActivity.getString(R.string.clocking_request)
            setDisplayHomeAsUpEnabled(true)
        }

        // The observer is tied to this activity's lifecycle, so it receives updates only while the
        // screen is started and is removed on destroy.
        viewModel.summary.value.observe(this, ClockingRequestObserver(this))

        //show first time
        findViewById<RelativeLayout>(R.id.loadingRl).setVisible()
        viewModel.repository.refreshClockingRequests()

        findViewById<SwipeRefreshLayout>(R.id.clockingRequestSrl).apply {
            // callback on refresh
            setOnRefreshListener(TabRefreshListener(this@ClockingRequestActivity))
        }

        findViewById<TabLayout>(R.id.tabLayout).apply {
            addOnTabSelectedListener(TabColorListener(this@ClockingRequestActivity))
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_help, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the help item is handled here, and every item, this one included, is still passed
        // on to the superclass.
        if (item.itemId == R.id.itemHelp) {
            val webUrl = "http://www.help-portal.example/halaman/form/panduan-clocking-request.html?ismobile=1"

            CustomTabsIntent.Builder().apply {
                setInstantAppsEnabled(true)

                build().also {
                    it.launchUrl(this@ClockingRequestActivity, Uri.parse(webUrl))
                }
            }
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        findViewById<TabLayout>(R.id.tabLayout).apply {
            // selectedTabPosition is -1 when no tab is selected. The index is kept only in this
            // field and not in the saved-state Bundle, so a recreated activity starts again from
            // DEFAULT_ZERO.
            selectedTabIndex = selectedTabPosition
        }

        super.onPause()
    }


    companion object {
        const val DEFAULT_ZERO = 0
    }
}
