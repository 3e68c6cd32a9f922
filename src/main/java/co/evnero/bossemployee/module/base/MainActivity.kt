/*
 * Hosts the main screen: five fragments in a pager with swiping turned off, switched by a bottom
 * navigation listener. A loading observer is attached to the main data before the offline-mode
 * sync starts. Back moves the task to the background, and two public flags are left for other
 * classes to set and read.
 */
package co.evnero.bossemployee.module.base

import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.history.HistoryFragment
import app.home.HomeFragment
import app.main2.BaseActivity
import app.main2.LoadingStateObserver
import app.main2.MainNavListener
import app.main2.MainPagerAdapter
import app.main2.MainViewModel
import app.main2.SnackBarDismissListener
import app.main.SettingsFragment
import app.tools.ToolsFragment
import app.trip.TripFragment
import co.evnero.bossemployee.R
import co.evnero.bossemployee.helper.lib.NoSwipePager
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.koin.androidx.viewmodel.ext.android.viewModel

class MainActivity : BaseActivity() {

    val viewModel: MainViewModel by viewModel()

    override fun onBackPressed() {
        moveTaskToBack(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        viewModel.mainData.value.observe(this, LoadingStateObserver<Boolean>(this))

        // The offline-mode flag is synced, and mainData reports it to the observer above.
        viewModel.mainRepository.syncOfflineMode()

        val modules = mutableListOf<Fragment>()
        // Order fixes the pager positions: HomeFragment is page 0 and SettingsFragment page 4.
        modules.add(HomeFragment())
        modules.add(TripFragment())
        modules.add(ToolsFragment())
        modules.add(HistoryFragment())
        modules.add(SettingsFragment())

        val pagerAdapter = MainPagerAdapter(supportFragmentManager, modules)
        with(findViewById<NoSwipePager>(R.id.mainViewPager)) {
            adapter = pagerAdapter
            // With the limit equal to the page count, all five fragments stay alive instead of
            // being rebuilt when pages change.
            offscreenPageLimit = modules.size
            pagingEnabled = false
        }

        findViewById<BottomNavigationView>(R.id.mainBottomNavView)
            .setOnNavigationItemSelectedListener(MainNavListener(this@MainActivity))

        findViewById<TextView>(R.id.goOnlineBt)
            .setOnClickListener(SnackBarDismissListener(this))
    }

    /**
     * Nothing in this class reads or sets these flags; they start false.
     */
    var isStarted = false

    var isSnackBarDismissed = false
}
