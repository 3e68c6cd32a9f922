/*
 * Shows the status history of one lead. The lead arrives as JSON in the intent, its lead number
 * drives a fetch through StatusHistoryViewModel, and StatusHistoryObserver receives what that view
 * model publishes. The observer is attached before the first fetch starts, and swipe-to-refresh
 * repeats the same fetch.
 */
package co.evnero.bossemployee.module.crm.leaddetails.changestatus

import android.os.Bundle
import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ext.setVisible
import app.main2.BaseActivity
import app.lead.changestatus.StatusHistoryObserver
import app.crm.handover.viewmodel.StatusHistoryViewModel
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.Leads
import com.google.gson.Gson
import org.koin.androidx.viewmodel.ext.android.viewModel

class LeadStatusHistoryActivity : BaseActivity() {

    companion object {
        const val initialIndex = 0
    }

    private val viewModel: StatusHistoryViewModel by viewModel()
    private lateinit var leadDetails: Leads


    /**
     * Finishes the activity when the toolbar up arrow is pressed, then returns the default result.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return super.onSupportNavigateUp()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lead_status_history)

        // Throws if the intent or its "leadDetails" extra is missing. A lead whose leadNo is null
        // fails later, at the first fetch.
        leadDetails = Gson().fromJson(intent!!.getStringExtra("leadDetails"), Leads::class.java)
        setSupportActionBar(findViewById(R.id.toolbarTb))
        supportActionBar!!.apply {
            title = getString(R.string.status_history)
            setDisplayHomeAsUpEnabled(true)
        }


        findViewById<SwipeRefreshLayout>(R.id.statusHistoryRefreshSrl)
            .setOnRefreshListener {
                viewModel.fetchLeadStatusHistory(
                    leadDetails.leadNo!!
                )
            }

        viewModel.repoLazy.value.observe(this, StatusHistoryObserver(this))
        // The loading view is shown before the first request. Nothing in this class hides it
        // again.
        findViewById<View>(R.id.loadingRl).setVisible()
        viewModel.fetchLeadStatusHistory(leadDetails.leadNo!!)
    }

}
