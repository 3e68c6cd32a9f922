/*
 * Shows one CRM lead that arrives as JSON in the intent extra "leadDetails". onCreate decodes it
 * into leadDetails, sets up the toolbar, subscribes to two repository streams and then calls
 * populateViews(0), which fills the header, recolors the bars from the lead's hexColor and
 * rebuilds the tabbed pager. The menu sends the same leadDetails, re-encoded as JSON, to the edit,
 * handover-history and status-history screens. Delete goes through a confirmation dialog that
 * shows a loading overlay and asks the repository to delete the lead by leadNo.
 */
package co.evnero.bossemployee.module.crm.leaddetails

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewpager.widget.ViewPager

import app.ext.formatDayMonthYear
import app.ext.setVisible
import app.feature.config.DualActionListener
import app.main2.BaseActivity
import app.crm.leaddetails.sheets.LeadActionsDispatcher
import app.crm.leaddetails.sheets.LeadActionsSheet
import app.crm.leaddetails.sheets.LeadDetailsPagerAdapter
import app.crm.leaddetails.sheets.LeadDetailsViewModel
import app.crm.leaddetails.sheets.LeadFetchObserver
import app.crm.leaddetails.sheets.LeadStatusObserver
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.Leads
import co.evnero.bossemployee.helper.lib.FixAppBarLayoutBehavior
import co.evnero.bossemployee.module.crm.leaddetails.changestatus.LeadStatusHistoryActivity
import co.evnero.bossemployee.module.crm.leaddetails.handover.LeadHandoverHistoryActivity
import co.evnero.bossemployee.module.crm.manageleads.ManageLeadActivity

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson

import org.koin.androidx.viewmodel.ext.android.viewModel

import java.util.Locale

class LeadDetailsActivity : BaseActivity() {

    /**
     * finish() runs before the superclass call, so the toolbar's up arrow always closes this
     * screen.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return super.onSupportNavigateUp()
    }

    /**
     * Assigned only in onCreate from the intent JSON, and read by populateViews and every menu
     * action, so any access before that assignment throws UninitializedPropertyAccessException.
     */
    lateinit var leadDetails: Leads

    /**
     * Koin creates this lazily on first access; its crmRepository supplies both observed streams
     * and deleteLead.
     */
    val viewModel: LeadDetailsViewModel by viewModel()

    /**
     * currentItem is the pager page to show after rebuilding: 0, 1 and 2 follow the order of
     * pagesTitle below (basic info, notes, deals). Every view lookup uses !!, so the layout must
     * contain each referenced id.
     */
    @SuppressLint("SetTextI18n")
    fun populateViews(currentItem: Int) {
        findViewById<AppBarLayout>(R.id.leadDetailsAbl)!!.let {
            val lpAppBarLayout = (it.layoutParams as CoordinatorLayout.LayoutParams)
            // A new FixAppBarLayoutBehavior instance replaces the app bar's behavior on every
            // call.
            lpAppBarLayout.behavior = FixAppBarLayoutBehavior()
        }

        findViewById<CollapsingToolbarLayout>(R.id.leadDetailsCtl)!!.let {
            // A null leadStatusName throws here. Locale.ROOT keeps the upper-casing the same on
            // every device locale, so "follow up" always becomes "FOLLOW UP".
            val leadStatusData = leadDetails.leadStatusName!!
                .uppercase(Locale.ROOT)
            it.title = leadStatusData
        }

        val leadStatusHistoryData = leadDetails.leadStatusHistoryList
        // The first element of the history list is what gets shown as the latest update. The line
        // reads: status_update_on text, the formatted createdOn, the "by" text, then createdBy. A
        // null createdOn throws, and a null createdBy appears as "null".
        if (!leadStatusHistoryData.isNullOrEmpty()) {
            findViewById<TextView>(R.id.leadStatusLasUpdateTv)!!.let {
                val lastUpdate = leadStatusHistoryData.first()
                it.text = StringBuilder()
                    .append(getString(R.string.status_update_on)).append(" ")
                    .append(lastUpdate.createdOn!!.formatDayMonthYear()).append(" ")
                    .append(getString(R.string.by)).append(" ")
                    .append(lastUpdate.createdBy)
                    .toString()
            }
            findViewById<TextView>(R.id.leadStatusLastUpdateRemarksTv)!!.let {
                val lastUpdate = leadStatusHistoryData.first()
                // Whitespace-only remarks are shown as an empty field.
                it.text = if (lastUpdate.description.isNullOrBlank()) ""
                else lastUpdate.description
            }
        } else {
            findViewById<TextView>(R.id.leadStatusLasUpdateTv)!!.let {
                it.text = ""
            }
            findViewById<TextView>(R.id.leadStatusLastUpdateRemarksTv)!!.let {
                it.text = ""
            }
        }

        findViewById<Toolbar>(R.id.toolbarTb)!!.let {
            // Color.parseColor throws IllegalArgumentException if hexColor is not a "#RRGGBB" or
            // "#AARRGGBB" string. The same value also colors the app bar, collapsing toolbar
            // scrims, status card, status bar and tab indicator.
            it.setBackgroundColor(Color.parseColor(leadDetails.hexColor))
        }
        findViewById<AppBarLayout>(R.id.leadDetailsAbl)!!.let {
            it.setBackgroundColor(Color.parseColor(leadDetails.hexColor))
        }
        findViewById<CollapsingToolbarLayout>(R.id.leadDetailsCtl)!!.let {
            it.setContentScrimColor(Color.parseColor(leadDetails.hexColor))
            it.setBackgroundColor(Color.parseColor(leadDetails.hexColor))
            it.setStatusBarScrimColor(Color.parseColor(leadDetails.hexColor))
        }
        findViewById<CardView>(R.id.leadStatusColorCv)!!.let {
            it.setCardBackgroundColor(Color.parseColor(leadDetails.hexColor))
        }

        findViewById<TextView>(R.id.leadNameTv)!!.let {
            it.text = leadDetails.leadName
        }
        findViewById<TextView>(R.id.leadCreatedOnTv)!!.let {
            // leadDate is preferred and createdOn is the fallback. If both are null, the safe call
            // yields null and the text ends in "null".
            val dateToFormat = leadDetails.leadDate ?: leadDetails.createdOn
            it.text = StringBuilder()
                .append(getString(R.string.created_by)).append(" ")
                .append(leadDetails.createdBy).append(" ")
                .append(getString(R.string.on)).append(" ")
                .append(dateToFormat?.formatDayMonthYear())
                .toString()
        }

        // Status bar takes the lead's status color; dark status bar icons are switched off
        window.also {
            it.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            it.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            it.statusBarColor = Color.parseColor(leadDetails.hexColor)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Masking with the inverted flag clears only the light-status-bar bit and keeps
                // every other visibility flag. The flag exists only from API 23, hence the version
                // check.
                it.decorView.systemUiVisibility = it.decorView.systemUiVisibility and
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            }
        }

        // Each tap builds a fresh dispatcher and sheet, and the listener is attached before
        // show(). Calling populateViews again replaces this click listener.
        findViewById<FloatingActionButton>(R.id.leadEditFab).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                val onActionListener = LeadActionsDispatcher(this@LeadDetailsActivity)
                val leadActionsSheet = LeadActionsSheet().also {
                    it.listener = onActionListener
                }
                leadActionsSheet.show(this@LeadDetailsActivity.supportFragmentManager, null)
            }
        })

        // This array's order fixes the tab indices used by currentItem and supplies the tab
        // titles.
        val pagesTitle = arrayOf(
            getString(R.string.basic_info),
            getString(R.string.notes),
            getString(R.string.deals)
        )

        findViewById<ViewPager>(R.id.leadDetailsVp)!!.let {
            // A new adapter is built on every call from the current leadDetails. An offscreen
            // limit equal to the page count (3) keeps all pages alive while the user swipes.
            it.adapter = LeadDetailsPagerAdapter(this.supportFragmentManager, pagesTitle, this.leadDetails)
            it.offscreenPageLimit = pagesTitle.size
        }
        findViewById<TabLayout>(R.id.leadDetailsTl)!!.let {
            // The adapter must already be set here so that the tabs take their titles from it.
            it.setupWithViewPager(findViewById<ViewPager>(R.id.leadDetailsVp))
            it.setSelectedTabIndicatorColor(Color.parseColor(this.leadDetails.hexColor))
        }
        findViewById<ViewPager>(R.id.leadDetailsVp)!!.let {
            // The page is selected last, after the new adapter and tabs exist, so the index
            // applies to the rebuilt pages.
            it.currentItem = currentItem
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lead_details)
        leadDetails = Gson().fromJson(intent.getStringExtra("leadDetails"), Leads::class.java)
        // The toolbar must become the support action bar before the supportActionBar!! below, or
        // that lookup would be null.
        findViewById<Toolbar>(R.id.toolbarTb)!!.let { setSupportActionBar(it) }
        supportActionBar!!.let {
            // The title is cleared because the collapsing toolbar already shows the status name.
            it.title = null
            it.setDisplayHomeAsUpEnabled(true)
        }
        // Both observers are bound to this activity's lifecycle before the first populateViews(0).
        // leadsPage carries the get-lead result and updateDealStatus the delete-lead result.
        viewModel.crmRepository.leadsPage.observe(this@LeadDetailsActivity, LeadFetchObserver(this))
        viewModel.crmRepository.updateDealStatus.observe(this, LeadStatusObserver(this))
        populateViews(0)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_lead_details, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.itemEditLead -> {
                Intent(this, ManageLeadActivity::class.java).apply {
                    // Passes the lead as JSON plus a doRefresh flag set to true.
                    putExtra("leadDetails", Gson().toJson(leadDetails))
                    putExtra("doRefresh", true)
                    this@LeadDetailsActivity.startActivity(this)
                }
            }
            R.id.itemHandoverHistory -> {
                Intent(this, LeadHandoverHistoryActivity::class.java).apply {
                    putExtra("leadDetails", Gson().toJson(leadDetails))
                    this@LeadDetailsActivity.startActivity(this)
                }
            }
            R.id.itemStatusHistory -> {
                Intent(this, LeadStatusHistoryActivity::class.java).apply {
                    putExtra("leadDetails", Gson().toJson(leadDetails))
                    this@LeadDetailsActivity.startActivity(this)
                }
            }
            // The dialog cannot be dismissed without a choice. Its Yes button calls onNegative,
            // which shows the loading overlay and requests deletion. Its No button calls
            // onPositive, which does nothing. A null leadNo throws before the request is made.
            R.id.itemDeleteLead -> {
                val dialogOptionListener = object : DualActionListener {
                    override fun onNegative() {
                        this@LeadDetailsActivity.findViewById<RelativeLayout>(R.id.loadingRl)
                            .setVisible()
                        viewModel.crmRepository.deleteLead(
                            leadDetails.leadNo!!
                        )
                    }

                    override fun onPositive() {

                    }
                }
                AlertDialog.Builder(this)
                    .setTitle(getString(R.string.delete_lead))
                    .setMessage(getString(R.string.this_action_cannot_be_undone))
                    .setCancelable(false)
                    .setPositiveButton(getString(R.string.yes)) { _, _ ->
                        dialogOptionListener.onNegative()
                    }
                    .setNegativeButton(getString(R.string.no)) { _, _ ->
                        dialogOptionListener.onPositive()
                    }
                    .show()
            }
        }
        return super.onOptionsItemSelected(item)
    }

}
