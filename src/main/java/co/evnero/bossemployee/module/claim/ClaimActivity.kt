/*
 * Sets up the claim list screen: a toolbar with an up button, an optional favorites feature read
 * from the launching intent, and a fetch of claim requests whose results reach the screen through
 * the view model's statuses observer. The swipe-to-refresh and tab listeners each receive this
 * activity, so they work against its public fields and views. The add button opens the claim
 * management screen.
 */
package co.evnero.bossemployee.module.claim

import android.content.Intent
import android.os.Bundle
import android.view.View

import app.ext.setVisible
import app.main2.BaseActivity
import app.claim.list.ClaimStatusObserver
import app.claim.list.ClaimRefreshListener
import app.claim.list.ClaimTabListener
import app.claim.viewmodel.ClaimStatusViewModel
import co.evnero.bossemployee.R
import co.evnero.bossemployee.helper.enums.FavoritesFeature

import kotlinx.android.synthetic.main.activity_claim.*

import org.koin.androidx.viewmodel.ext.android.viewModel

class ClaimActivity : BaseActivity() {

    companion object {
        private const val defaultIndex = 0
    }

    var favoritesFeature: FavoritesFeature? = null
    /**
     * Public and mutable, so the listeners given this activity can read or change it; it starts at
     * 0.
     */
    var currentIndex: Int = defaultIndex

    val viewModel: ClaimStatusViewModel by viewModel()

    override fun onSupportNavigateUp(): Boolean {
        onBackPressedDispatcher.onBackPressed()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_claim)

        val toolbar = toolbarTb
        setSupportActionBar(toolbar)
        // The non-null assertion relies on setSupportActionBar having just been called with the
        // layout's toolbar.
        val actionBar = supportActionBar!!
        actionBar.title = getString(R.string.claim)
        actionBar.setDisplayHomeAsUpEnabled(true)

        // The extra is read only when present; otherwise favoritesFeature stays null. valueOf throws on a name that matches no FavoritesFeature constant.
        if (intent != null && intent.getStringExtra("favoritesFeature") != null)
            favoritesFeature = FavoritesFeature.valueOf(intent.getStringExtra("favoritesFeature") ?: "")

        viewModel.statuses.observe(this, ClaimStatusObserver(this))
        // The loading overlay is shown before the fetch starts, and nothing in this method hides
        // it again.
        loadingRl.setVisible()
        viewModel.repository.fetchClaimRequests()

        addFab.setOnClickListener(addClickListener)

        claimSrl.setOnRefreshListener(ClaimRefreshListener(this))

        tabLayout.addOnTabSelectedListener(ClaimTabListener(this))
    }

    /**
     * This property is declared below onCreate but initialized when the activity is constructed,
     * so it is already set when onCreate attaches it. Only a click on addFab starts navigation.
     */
    private val addClickListener = View.OnClickListener {
        when (it.id) {
            R.id.addFab -> {
                val intent = Intent(this, ClaimManageActivity::class.java)
                startActivity(intent)
            }
        }
    }
}
