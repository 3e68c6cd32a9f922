/*
 * Screen listing absences in tabs, with pull-to-refresh and a button to add a new absence.
 * onCreate sets up the toolbar with an up arrow and reads an optional favoritesFeature extra. It
 * then observes the view model's lazyTypes through AbsenceStateObserver, shows the loading overlay
 * and asks the absence repository to refresh. The observer, the swipe-refresh listener and the tab
 * listener are all built with this activity. selectedPosition starts at defaultValue, 0.
 */
package co.evnero.bossemployee.module.absence

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.absence.manage.AbsenceRefreshListener
import app.absence.manage.AbsenceStateObserver
import app.absence.manage.AbsenceTabListener
import app.absence.viewmodel.AbsenceTypeViewModel
import app.ext.setVisible
import app.main2.BaseActivity
import co.evnero.bossemployee.R
import co.evnero.bossemployee.helper.enums.FavoritesFeature
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout
import org.koin.androidx.viewmodel.ext.android.viewModel

@Suppress("UNCHECKED_CAST")
class AbsenceActivity : BaseActivity() {
    val viewModel : AbsenceTypeViewModel by viewModel()
    var selectedPosition : Int = defaultValue
    var favoritesFeature: FavoritesFeature? = null

    companion object {
        const val defaultValue : Int = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_absence)
        setSupportActionBar(findViewById(R.id.toolbarTb))
        val supportActionBar = supportActionBar
        supportActionBar!!.apply {
            title = getString(R.string.absence)
            setDisplayHomeAsUpEnabled(true)
        }


        intent?.let {
            // valueOf throws IllegalArgumentException if the extra names no FavoritesFeature
            // constant. Without the extra, favoritesFeature stays null.
            if(it.getStringExtra("favoritesFeature") != null) {
                val strFeature = it.getStringExtra("favoritesFeature") ?: return
                favoritesFeature = FavoritesFeature.valueOf(strFeature)
            }
        }

        // The observation is bound to this activity's lifecycle, so updates stop once it is
        // destroyed.
        viewModel.lazyTypes.observe(this, AbsenceStateObserver(this))
        val loadingRl = findViewById<RelativeLayout>(R.id.loadingRl)
        loadingRl.setVisible()

        viewModel.absenceRepository.refreshAbsence()
        findViewById<FloatingActionButton>(R.id.addFab).apply {
            setOnClickListener(addClickListener)
        }
        findViewById<SwipeRefreshLayout>(R.id.absenceSrl).apply {
            setOnRefreshListener(AbsenceRefreshListener(this@AbsenceActivity))
        }

        findViewById<TabLayout>(R.id.tabLayout).apply {
            addOnTabSelectedListener(AbsenceTabListener(this@AbsenceActivity))
        }
    }


    override fun onSupportNavigateUp(): Boolean {
        // The toolbar up arrow acts like Back and leaves this activity.
        onBackPressed()
        return true
    }

    /**
     * Only the add button uses this listener, and any other view id is ignored.
     */
    private val addClickListener = View.OnClickListener {
        when (it.id) {
            R.id.addFab -> {
                startActivity(Intent(this, AbsenceManageActivity::class.java))
            }
            else -> {
            }
        }
    }


}
