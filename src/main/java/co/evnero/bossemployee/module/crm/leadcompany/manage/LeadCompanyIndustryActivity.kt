/*
 * Lets the user pick an industry for a lead company from a list that arrives as JSON in the
 * "leadIndustry" intent extra. If the pre-selected name in "selectedIndustry" matches no industry
 * in that list, it is treated as a custom "other" value and shown on the others card. Taps on the
 * list are sent to IndustryResultListener, and taps on the others card to
 * IndustryDialogClickListener. The search action view filters the list on each keystroke by
 * building a new adapter and showing the empty-state layout when no industry matches.
 */
package co.evnero.bossemployee.module.crm.leadcompany.manage

import android.os.Bundle
import android.view.Menu
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import app.main2.BaseActivity
import app.crm.leadcompany.industry.IndustryAdapter
import app.crm.leadcompany.industry.IndustryDialogClickListener
import app.crm.leadcompany.industry.IndustryResultListener
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.LeadIndustry
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.Locale

class LeadCompanyIndustryActivity : BaseActivity() {
    private val gson = Gson()
    /**
     * Holds the full, unfiltered list, and every search filters a copy of it.
     */
    private lateinit var leadIndustries: List<LeadIndustry>
    var selectedIndustry: String? = null
    /**
     * Set only when the pre-selected name matches none of the listed industries.
     */
    var otherIndustrySelected = false
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return super.onSupportNavigateUp()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lead_company_industry)
        // Get industries from intent
        leadIndustries = gson.fromJson(
            intent.getStringExtra("leadIndustry"),
            object : TypeToken<List<LeadIndustry>>(){}.type
        )
        // Check for pre-selected Industry
        if (intent?.getStringExtra("selectedIndustry") != null) {
            selectedIndustry = intent.getStringExtra("selectedIndustry")
        }
        setSupportActionBar(findViewById(R.id.toolbarTb))
        supportActionBar!!.apply {
            title = getString(R.string.select_industry)
            setDisplayHomeAsUpEnabled(true)
        }
        if (selectedIndustry != null) {
            // The match is an exact, case-sensitive name comparison, so "Retail" does not match
            // "retail", and the name is then shown as "Others: retail".
            if (leadIndustries.find { it.leadIndustryName == selectedIndustry } == null) {
                otherIndustrySelected = true
                findViewById<TextView>(R.id.otherIndustryTv).text =
                    getString(R.string.others) + ": " + selectedIndustry
            }
        }
        findViewById<CardView>(R.id.otherIndustryCv).setOnClickListener(IndustryDialogClickListener(this))
        findViewById<RecyclerView>(R.id.leadIndustryRv).addItemDecoration(
            DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        )
        findViewById<RecyclerView>(R.id.leadIndustryRv).apply {
            adapter = IndustryAdapter(
                context = this@LeadCompanyIndustryActivity,
                industries = leadIndustries, selectedIndustry = selectedIndustry, listener = IndustryResultListener(this@LeadCompanyIndustryActivity))
        }
    }
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_search, menu)
        val searchMenuItem = menu.findItem(R.id.itemSearch)
        val menuActionView = searchMenuItem.actionView as SearchView
        menuActionView.queryHint = getString(R.string.search)
        menuActionView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Returning false lets SearchView handle submit in its default way, because filtering
            // already happens as the text changes.
            override fun onQueryTextSubmit(query: String?): Boolean {
                return false
            }
            override fun onQueryTextChange(newText: String?): Boolean {
                // A null or blank query keeps the full copy, so clearing the search shows every
                // industry again.
                val list = leadIndustries.toMutableList()
                if (!newText.isNullOrBlank()) {
                    leadIndustries.forEach {
                        // Both sides are lowercased with Locale.ROOT, so the match ignores case:
                        // the query "TECH" keeps "Fintech". A null industry name throws here.
                        val text = it.leadIndustryName!!.lowercase(Locale.ROOT)
                        val query = newText.lowercase(Locale.ROOT)
                        if (!text.contains(query)) {
                            list.remove(it)
                        }
                    }
                }
                findViewById<RecyclerView>(R.id.leadIndustryRv).apply {
                    // A new adapter is built for each change, and it keeps the original
                    // selectedIndustry so the selection still shows in the filtered list.
                    adapter = IndustryAdapter(
                        context = this@LeadCompanyIndustryActivity,
                        industries = list, selectedIndustry = selectedIndustry,
                        listener = IndustryResultListener(this@LeadCompanyIndustryActivity))
                }
                // The empty-state layout follows the new adapter's item count: it is shown for
                // zero matches and hidden otherwise.
                if (findViewById<RecyclerView>(R.id.leadIndustryRv).adapter!!.itemCount == 0) {
                    findViewById<RelativeLayout>(R.id.emptyImageLayout).visibility = View.VISIBLE
                } else {
                    findViewById<RelativeLayout>(R.id.emptyImageLayout).visibility = View.GONE
                }
                return true
            }
        })
        return super.onCreateOptionsMenu(menu)
    }
}
