/*
 * Shows the details of one lead company, which arrives as JSON in the "leadCompany" intent extra.
 * onCreate registers the observers for the company data and for deletion, shows the loading
 * overlay, and then fetches the company again by its leadCompanyNo. The embedded MapView is sent
 * each activity lifecycle callback, as Google Maps requires. The companion accessor lets callers
 * outside Kotlin read the parsed company.
 */
package co.evnero.bossemployee.module.crm.leadcompany

import android.os.Bundle
import android.widget.RelativeLayout
import app.ext.setVisible
import app.main2.BaseActivity
import app.crm.leadcompany.details.DeleteCompanyObserver
import app.crm.leadcompany.details.LeadCompanyObserver
import app.crm.leadcompany.details.LeadCompanyViewModel
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.LeadCompany
import com.google.android.gms.maps.MapView
import com.google.gson.Gson
import org.koin.androidx.viewmodel.ext.android.viewModel

class LeadCompanyDetailsActivity : BaseActivity() {
    val viewModel: LeadCompanyViewModel by viewModel()
    /**
     * Set from the intent in onCreate, and read through the companion accessor.
     */
    lateinit var leadCompany: LeadCompany
    /**
     * Defaults to false when the launching intent has no "fromLead" extra.
     */
    var fromLead = false
    companion object {
        @JvmStatic
        fun getLeadCompany(activity: LeadCompanyDetailsActivity): LeadCompany = activity.leadCompany
    }
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return super.onSupportNavigateUp()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(co.evnero.bossemployee.R.layout.activity_lead_company_details)
        // Expects the "leadCompany" extra to hold JSON for a LeadCompany, and intent!! throws if
        // the activity has no intent.
        leadCompany = Gson().fromJson(intent!!.getStringExtra("leadCompany"), LeadCompany::class.java)
        fromLead = intent.getBooleanExtra("fromLead", false)
        setSupportActionBar(findViewById(R.id.toolbarTb))
        supportActionBar!!.apply {
            title = getString(R.string.company)
            setDisplayHomeAsUpEnabled(true)
        }
        // The map is created with the saved state and resumed right away, and onResume resumes it
        // again whenever the activity resumes.
        findViewById<MapView>(R.id.leadCoordinateMap).onCreate(savedInstanceState)
        findViewById<MapView>(R.id.leadCoordinateMap).onResume()
        // Observe leads and details
        viewModel.leadsLazy.value.observe(this, LeadCompanyObserver<LeadCompany>(this))
        // Both observers are in place before the fetch below, so the response reaches them.
        viewModel.detailsLazy.value.observe(this, DeleteCompanyObserver(this))
        findViewById<RelativeLayout>(R.id.loadingRl).setVisible()
        viewModel.crmRepository.fetchLeadCompany(leadCompanyNo = leadCompany.leadCompanyNo)
    }
    override fun onDestroy() {
        super.onDestroy()
        findViewById<MapView>(R.id.leadCoordinateMap).onDestroy()
    }
    override fun onLowMemory() {
        super.onLowMemory()
        findViewById<MapView>(R.id.leadCoordinateMap).onLowMemory()
    }
    override fun onPause() {
        super.onPause()
        findViewById<MapView>(R.id.leadCoordinateMap).onPause()
    }
    override fun onResume() {
        super.onResume()
        findViewById<MapView>(R.id.leadCoordinateMap).onResume()
    }

    /** AppUiUtils (Java) looks views up through this. */
    fun findCachedViewById(id: Int): android.view.View? = findViewById(id)
}
