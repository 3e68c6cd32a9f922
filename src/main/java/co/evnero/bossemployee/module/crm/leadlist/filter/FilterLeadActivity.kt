/*
 * Edits the lead list filter: the chosen lead sources, the chosen companies and an optional date
 * range. On create it copies the LeadFilter held by the view model's repository into the selection
 * fields. Where no list is saved, it falls back to every known source or company number. Tapping a
 * row starts a picker activity, and onActivityResult copies the returned list or dates back and
 * relabels that row. Reset changes these fields only in memory; the activate button alone builds a
 * new LeadFilter, passes it to setLeadFormData and finishes with RESULT_OK.
 */
package co.evnero.bossemployee.module.crm.leadlist.filter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.model.payload.LeadFilter
import app.main2.BaseActivity
import app.crm.leadfilter.ui.CrmDataViewModel
import app.ext.formatDayMonthYear
import co.evnero.bossemployee.R
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_filter_lead.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class FilterLeadActivity : BaseActivity() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    private val crmViewModel: CrmDataViewModel by viewModel()

    /**
     * Loaded from the repository in onCreate and replaced only when the activate button is
     * pressed.
     */
    private var filterState: LeadFilter? = null
    /**
     * Both dates must be non-null for a range to be shown; either one missing is treated as no
     * date filter.
     */
    @JvmField var fromDate: String? = null
    @JvmField var toDate: String? = null
    /**
     * Lead source numbers chosen so far; sent to the picker as its starting choice and replaced
     * wholesale by the list it returns.
     */
    @JvmField var selectedSources = ArrayList<String>()
    @JvmField var selectedCompanies = ArrayList<String>()

    /**
     * Up finishes without calling setResult, so the caller gets a cancelled result and the stored
     * filter is left as it was.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return super.onSupportNavigateUp()
    }

    @SuppressLint("SetTextI18n")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker changes nothing here, so the previous selection and label stay.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            // Lead sources picked
            2 -> {
                // Request code 2 is the one the source row's listener starts its picker with.
                selectedSources = ArrayList(data?.getStringArrayListExtra("selectedList")!!)

                val size = selectedSources.size
                val crmData = crmViewModel.getCrmData()
                val sources = crmData?.leadSource
                // All selected is decided by count alone. With 5 known sources, 5 returned numbers
                // read all selected and 3 read "3 " plus the selected string. When CRM data is not
                // loaded, the count form is always used.
                if (crmData != null && sources != null && size == sources.size) {
                    filterSelectedSourceTv.text = getString(R.string.all_selected)
                } else {
                    filterSelectedSourceTv.text =
                        buildString{append(selectedSources.size);append(" ")}+ getString(R.string.selected)
                }
            }
            // Lead companies picked
            3 -> {
                // Request code 3 matches the company row's listener, and the same count rule
                // applies.
                selectedCompanies = ArrayList(data?.getStringArrayListExtra("selectedList")!!)

                val size = selectedCompanies.size
                val crmData = crmViewModel.getCrmData()
                val companies = crmData?.leadCompanyList
                if (crmData != null && companies != null && size == companies.size) {
                    filterSelectedCompanyTv.text = getString(R.string.all_selected)
                } else {
                    filterSelectedCompanyTv.text =
                        buildString{append(selectedCompanies.size);append(" ")}+ getString(R.string.selected)
                }
            }
            // Date range picked
            4 -> {
                fromDate = data?.getStringExtra("fromDate")
                toDate = data?.getStringExtra("toDate")

                // A range needs both dates; if either is missing the row reads no filter.
                if (fromDate != null && toDate != null) {
                    filterSelectedDateTv.text =
                        buildString{append(fromDate!!.formatDayMonthYear());append(" - ")}+ toDate!!.formatDayMonthYear()
                } else {
                    filterSelectedDateTv.text = getString(R.string.no_filter)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_filter_lead)
        // Read before the blocks below, which seed the selections from it.
        filterState = crmViewModel.crmRepository.leadFormData
        setSupportActionBar(toolbarTb)
        supportActionBar!!.apply {
            title = getString(R.string.filter)
            setDisplayHomeAsUpEnabled(true)
        }

        // Prepare sources filter
        if (filterState?.leadSourceNos != null) {
            // ArrayList copies the saved list, so later resets and picker results do not alter the
            // saved filter's own list.
            selectedSources = ArrayList(filterState!!.leadSourceNos!!)
            val size = selectedSources.size
            val crmData = crmViewModel.getCrmData()
            val sources = crmData?.leadSource
            if (crmData != null && sources != null && size == sources.size) {
                filterSelectedSourceTv.text = getString(R.string.all_selected)
            } else {
                filterSelectedSourceTv.text =
                    buildString{append(selectedSources.size);append(" ")}+ getString(R.string.selected)
            }
        } else {
            // With no saved source list, every known source number is selected and the label is
            // not set here.
            crmViewModel.getCrmData()?.leadSource?.forEach {
                selectedSources.add(it.leadSourceNo)
            }
        }
        // Prepare companies filter
        if (filterState?.leadCompanyNos != null) {
            selectedCompanies = ArrayList(filterState!!.leadCompanyNos!!)
            val size = selectedCompanies.size
            val crmData = crmViewModel.getCrmData()
            val companies = crmData?.leadCompanyList
            if (crmData != null && companies != null && size == companies.size) {
                filterSelectedCompanyTv.text = getString(R.string.all_selected)
            } else {
                filterSelectedCompanyTv.text =
                    buildString{append(selectedCompanies.size);append(" ")}+ getString(R.string.selected)
            }
        } else {
            // Same fallback for companies: all known company numbers, label untouched.
            crmViewModel.getCrmData()?.leadCompanyList?.forEach {
                selectedCompanies.add(it.leadCompanyNo)
            }
        }
        // Handler ids 0 to 2 start pickers under request codes 2 to 4, and id 3 saves the filter.
        filterSourceRl.setOnClickListener(FilterLeadClickListener(0, this))
        filterCompanyRl.setOnClickListener(FilterLeadClickListener(1, this))
        // Prepare date filter
        fromDate = filterState?.fromDate
        toDate = filterState?.toDate
        // The label is written only when both dates exist; otherwise the row keeps its layout
        // text.
        if (fromDate != null && toDate != null) {
            filterSelectedDateTv.text =
                buildString{append(fromDate?.let { it.formatDayMonthYear() });append(" - ")}+ toDate?.let {
                    it.formatDayMonthYear()
                }
        }
        filterDateRl.setOnClickListener(FilterLeadClickListener(2, this))
        activateFilterBt.setOnClickListener(FilterLeadClickListener(3, this))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_filter_reset, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Reset restores every known source and company and drops the dates, but only in
            // memory. The repository keeps the old filter until activate is pressed, and leaving
            // by up discards the reset.
            R.id.itemReset -> {
                selectedSources.clear()
                crmViewModel.getCrmData()?.leadSource?.forEach {
                    selectedSources.add(it.leadSourceNo)
                }
                selectedCompanies.clear()
                crmViewModel.getCrmData()?.leadCompanyList?.forEach {
                    selectedCompanies.add(it.leadCompanyNo)
                }
                fromDate = null
                toDate = null
                filterSelectedSourceTv.text = getString(R.string.all_selected)
                filterSelectedCompanyTv.text = getString(R.string.all_selected)
                filterSelectedDateTv.text = getString(R.string.no_filter)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Shared by all four rows; handleId chooses which picker to start or, for 3, stores the filter
     * and closes.
     */
    private class FilterLeadClickListener(
        private val handleId: Int, private val activity: AppCompatActivity
    ) :
        View.OnClickListener {
        override fun onClick(v: View?) {
            with(v as View) {
                when (handleId) {
                    // The current choice goes out under the same selectedList key that
                    // onActivityResult reads back.
                    0 -> activity.startActivityForResult(
                        // The picker reads the known sources and the current choice from extras.
                        Intent(context, MultiSelectFilterSourceActivity::class.java)
                            .putExtra("sourceList", Gson().toJson((activity as FilterLeadActivity).crmViewModel.getCrmData().leadSource))
                            .putStringArrayListExtra("selectedList", activity.selectedSources),
                        2
                    )
                    1 -> activity.startActivityForResult(
                        Intent(context, MultiSelectFilterCompanyActivity::class.java)
                            .putExtra("companyList", Gson().toJson((activity as FilterLeadActivity).crmViewModel.getCrmData().leadCompanyList))
                            .putStringArrayListExtra("selectedList", activity.selectedCompanies),
                        3
                    )
                    // Either date may be null; the date screen then starts with its switch off.
                    2 -> activity.startActivityForResult(
                        Intent(context, FilterLeadDateActivity::class.java)
                            .putExtra("fromDate", (activity as FilterLeadActivity).fromDate)
                            .putExtra("toDate", activity.toDate),
                        4
                    )
                    3 -> {
                        val context = activity as FilterLeadActivity
                        // Built from the current fields even when nothing changed, so activating
                        // always overwrites the stored filter.
                        context.filterState = LeadFilter(
                            leadSourceNos = context.selectedSources,
                            leadCompanyNos = context.selectedCompanies,
                            fromDate = context.fromDate,
                            toDate = context.toDate
                        )
                        context.crmViewModel.crmRepository.setLeadFormData(context.filterState!!)
                        // The result is set before finish so the caller receives RESULT_OK.
                        context.setResult(Activity.RESULT_OK)
                        context.finish()
                    }
                }
            }
        }
    }

    // The filter's view model, for the Java click handler unnamed.FilterLeadClickListener
    fun getViewModel(): CrmDataViewModel = crmViewModel
}
