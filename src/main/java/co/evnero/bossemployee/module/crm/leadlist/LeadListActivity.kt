/*
 * Shows the CRM leads held by the repository in a tabbed pager and exports them as CSV text.
 * onCreate clears the lead form data, reads crmData, takes the starting tab from the "page" extra,
 * registers the view model observers and the refresh listener, then calls setupTabs. setupTabs
 * puts an "all" status at index 0 of the status and count lists, so tab indices match status
 * indices, and a page listener keeps the indicator color and currentPage in step with the pager.
 * Export runs as menu item, then confirm dialog, then exportLeads. If storage permission is
 * missing, exportLeads requests it with code 200, and onRequestPermissionsResult calls it again
 * once granted.
 */
package co.evnero.bossemployee.module.crm.leadlist

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import app.feature.config.AppHelper
import app.util.ui.AppUiUtils
import app.feature.config.DualActionListener
import app.model.payload.KeyValue
import app.main2.BaseActivity
import app.crm.lead.list.LeadListLoadObserver
import app.crm.lead.list.LeadListRefreshListener
import app.crm.lead.list.LeadListStatusObserver
import app.crm.lead.list.LeadNameComparator
import app.crm.lead.list.LeadPagerAdapter
import crm.viewmodel.DashboardViewModel
import app.ext.formatDayMonthYear
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.CrmData
import co.evnero.bossemployee.data.response.LeadList
import co.evnero.bossemployee.data.response.LeadStatus
import co.evnero.bossemployee.data.response.LeadStatusCount
import co.evnero.bossemployee.module.crm.leadlist.filter.FilterLeadActivity
import kotlinx.android.synthetic.main.activity_lead_list.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class LeadListActivity : BaseActivity() {
    companion object {
        /**
         * Index of the first tab, which setupTabs fills with the "all" status.
         */
        const val defaultPage = 0
    }

    /**
     * Injected through Koin; its crmRepository supplies crmData and the company, and its primary
     * and secondary LiveData are observed in onCreate.
     */
    val viewModel: DashboardViewModel by viewModel()
    /**
     * Assigned in onCreate before setupTabs runs; setupTabs and exportLeads dereference leadList,
     * leadStatus and leadStatusCount with !!, so these must be non-null.
     */
    lateinit var crmData: CrmData

    /**
     * Kept up to date by the page listener so that every setupTabs call reopens the tab last
     * shown.
     */
    private var currentPage = defaultPage

    /**
     * The Up arrow closes this activity instead of navigating to a parent screen.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    // A cell holding a comma or a double quote is wrapped in double quotes, with any quote inside
    // doubled, so commas stay within the cell. Other cells are written as they are.
    private fun csvCell(value: String): String =
        if (value.contains(',') || value.contains('"')) "\"${value.replace("\"", "\"\"")}\"" else value

    /**
     * Builds the whole export as one string, appending "%%" after each row: the company name, a
     * title row, the header, one row per lead, then four more "%%" and a footer line.
     */
    fun exportLeads() {
        // Checked on every call; when denied, the request below leads back here through
        // onRequestPermissionsResult.
        val permission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)

        if (permission == PackageManager.PERMISSION_GRANTED) {
            var headerCsv = ""
            // A sorted copy, so the No. column (i + 1) counts leads in name order rather than in
            // stored order.
            val sortedLeadList = crmData.leadList!!.sortedWith(LeadNameComparator.COMPARATOR)
            val company = viewModel.crmRepository.company

            headerCsv += "${company?.companyName}%%"
            headerCsv += "Leads List%%"
            // 33 columns; each lead row below writes its values in this same order, so a column
            // added or moved here must be changed in the row too. The hp field goes under "Phone
            // Number" and phoneNumber under "Telephone Number".
            headerCsv += "No," +
                    "Name," +
                    "Company Name," +
                    "Title," +
                    "Lead Status," +
                    "Lead Source," +
                    "Lead Owner," +
                    "Gender," +
                    "Birth Date," +
                    "Phone Number," +
                    "Telephone Number," +
                    "Email," +
                    "Address," +
                    "Salutation," +
                    "Degree," +
                    "Field Of Study," +
                    "School," +
                    "Marital Status," +
                    "Relationship," +
                    "Preferred Language," +
                    "City," +
                    "State," +
                    "Country," +
                    "Postal Code," +
                    "Facebook," +
                    "Twitter," +
                    "Instagram," +
                    "LinkedIn," +
                    "Website," +
                    "CreatedBy," +
                    "CreatedOn," +
                    "UpdateBy," +
                    "UpdateOn%%"
            sortedLeadList.forEachIndexed { i, leads ->
                headerCsv += "${i + 1},"
                // These six fields are interpolated without a fallback, so a null value is written as the
                // text "null". From the phone column onward, a null becomes "-".
                headerCsv += "${csvCell("${leads.leadName}")},"
                headerCsv += "${csvCell("${leads.leadCompany?.leadCompanyName}")},"
                headerCsv += "${csvCell("${leads.title}")},"
                headerCsv += "${csvCell("${leads.leadStatusName}")},"
                headerCsv += "${csvCell("${leads.leadSourceName}")},"
                headerCsv += "${csvCell("${leads.employeeName}")},"

                // Null, blank or "0" gives "Female"; any other value, such as "1", gives "Male".
                val gender =
                    if (leads.isMale.isNullOrBlank() || leads.isMale == "0") "Female" else "Male"

                headerCsv += "$gender,"
                // A missing date becomes "-"; any other value is reformatted by formatDayMonthYear
                // and, like gender, is written without csvCell.
                val birthDate = if (leads.birthDate.isNullOrBlank()) "-" else leads.birthDate!!.formatDayMonthYear()

                headerCsv += "$birthDate,"
                headerCsv += "${csvCell("${leads.hp ?: "-"}")},"
                headerCsv += "${csvCell("${leads.phoneNumber ?: "-"}")},"
                headerCsv += "${csvCell("${leads.emailAddress ?: "-"}")},"
                headerCsv += "${csvCell("${leads.address ?: "-"}")},"
                headerCsv += "${csvCell("${leads.salutation ?: "-"}")},"
                headerCsv += "${csvCell("${leads.degree ?: "-"}")},"
                headerCsv += "${csvCell("${leads.fieldOfStudy ?: "-"}")},"
                headerCsv += "${csvCell("${leads.school ?: "-"}")},"
                headerCsv += "${csvCell("${leads.maritalStatus ?: "-"}")},"
                headerCsv += "${csvCell("${leads.relationshipStatus ?: "-"}")},"
                headerCsv += "${csvCell("${leads.preferredLanguage ?: "-"}")},"
                headerCsv += "${csvCell("${leads.city ?: "-"}")},"
                headerCsv += "${csvCell("${leads.state ?: "-"}")},"
                headerCsv += "${csvCell("${leads.country ?: "-"}")},"
                headerCsv += "${csvCell("${leads.postalCode ?: "-"}")},"
                headerCsv += "${csvCell("${leads.facebookAccount ?: "-"}")},"
                headerCsv += "${csvCell("${leads.twitterAccount ?: "-"}")},"
                headerCsv += "${csvCell("${leads.instagramAccount ?: "-"}")},"
                headerCsv += "${csvCell("${leads.linkedInAccount ?: "-"}")},"
                headerCsv += "${csvCell("${leads.websiteURL ?: "-"}")},"
                headerCsv += "${csvCell("${leads.createdBy ?: "-"}")},"
                headerCsv += "${csvCell("${leads.createdOn ?: "-"}")},"
                headerCsv += "${csvCell("${leads.updateBy ?: "-"}")},"
                headerCsv += "${csvCell("${leads.updateOn ?: "-"}")}%%"
            }
            headerCsv += "%%%%${getString(co.evnero.bossemployee.R.string.generated_by_boss_pintar_for_employee)}"

            // company and its companyName must be non-null here, or the !! throws.
            AppHelper.exportCsv(this, "Lead List", headerCsv, company?.companyName!!)
        }
        else {
            // Request code 200 is the one onRequestPermissionsResult checks for.
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 200)
        }
    }

    /**
     * Shows a request_error dialog with the given message and a close button.
     */
    fun showDialogWithButtonListener(message: String) {
        // Only title and message are set here; AppUiUtils gets the builder with the close label
        // and a null listener.
        val builder = AlertDialog.Builder(this)
        builder.setTitle(R.string.request_error)
        builder.setMessage(message)
        AppUiUtils.showDialogWithButtonListener(builder, R.string.close, null)
    }

    fun setupTabs() {
        // Copied so that prepending the "all" entry leaves crmData.leadStatus unchanged.
        val statuses = crmData.leadStatus!!.toMutableList()
        // The "all" status has number "-1", its color is colorPrimary as hex. An opaque ARGB color
        // gives eight digits starting with "ff", which Color.parseColor reads as #AARRGGBB.
        statuses.add(0,
            LeadStatus("-1", viewModel.crmRepository.company?.companyID!!, getString(R.string.all), "-1", "#${Integer.toHexString(ContextCompat.getColor(this, co.evnero.bossemployee.R.color.colorPrimary))}"))

        // The "-1" count is the full lead list size, so the "all" tab shows the total.
        val allLeadStatusCount = crmData.leadStatusCount!!.toMutableList()
        allLeadStatusCount.add(0, LeadStatusCount("-1", "${crmData.leadList!!.size}"))

        val allLeadData = crmData.leadList
        // The adapter gets all leads plus both prepended lists.
        val leadListData = LeadList(
            leads = allLeadData,
            leadStatus = statuses,
            leadStatusCount = allLeadStatusCount
        )

        // One label/count pair per status, in status order. If several counts share a status
        // number the last one wins, and a status with no count entry shows "0".
        val tabLayoutData = mutableListOf<KeyValue>()
        statuses.forEach { leadStatus ->
            var totalLeadOfStatus = "0"
            allLeadStatusCount.forEach {
                if(it.leadStatusNo == leadStatus.leadStatusNo) totalLeadOfStatus = it.total
            }
            tabLayoutData.add(
                KeyValue(
                leadStatus.leadStatusName, totalLeadOfStatus
            ))
        }

        val adapter = LeadPagerAdapter(supportFragmentManager, this, leadListData, tabLayoutData)
        leadListVp.adapter = adapter

        // Tab titles come from the adapter and tab selection follows the pager.
        leadListTl.setupWithViewPager(leadListVp)

        // The tab indicator takes the color of the status shown on the current page
        val onTabSelectedListener = object : ViewPager.OnPageChangeListener {
            // statuses[position] is valid because the adapter was built from the same list.
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                this@LeadListActivity.leadListTl.setSelectedTabIndicatorColor(Color.parseColor(
                    statuses[position].hexColor
                ))

                // Stored so the next setupTabs call reopens this page.
                currentPage = position
            }

            override fun onPageSelected(position: Int) {
                this@LeadListActivity.leadListTl.setSelectedTabIndicatorColor(Color.parseColor(
                    statuses[position].hexColor
                ))

                currentPage = position
            }

            override fun onPageScrollStateChanged(state: Int) {}
        }
        leadListVp.addOnPageChangeListener(onTabSelectedListener)
        // On the first call this is the page from the intent extra.
        leadListVp.currentItem = currentPage
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(co.evnero.bossemployee.R.layout.activity_lead_list)

        // Clears the repository's lead form data each time this screen is created.
        viewModel.crmRepository.setLeadFormData(null)

        setSupportActionBar(toolbarTb)
        supportActionBar!!.apply {
            title = getString(co.evnero.bossemployee.R.string.leads)
            setDisplayHomeAsUpEnabled(true)
        }

        toolbarTb.elevation = 0f

        // crmData must already be loaded into the repository, or the !! throws.
        crmData = viewModel.crmRepository.crmData!!

        // Without a "page" extra the first tab ("all") opens.
        currentPage = intent.getIntExtra("page", defaultPage)

        viewModel.primary.observe(this, LeadListLoadObserver(this))
        viewModel.secondary.observe(this, LeadListStatusObserver(this))

        leadListRefreshSrl.setOnRefreshListener(LeadListRefreshListener(this))

        // Runs last because it needs both crmData and currentPage.
        setupTabs()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(co.evnero.bossemployee.R.menu.menu_lead_list, menu)

        // Both the export and filter items are shown every time the menu is created.
        menu!!.findItem(co.evnero.bossemployee.R.id.itemExport).isVisible = true
        menu.findItem(co.evnero.bossemployee.R.id.itemFilter).isVisible = true

        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // With no leads it shows a toast and returns false. Otherwise it shows a non-cancelable
        // confirm dialog and returns true; exportLeads runs only when Yes is pressed.
        fun actionExport(): Boolean {
            val size = crmData.leadList?.size

            if (size == null || size == 0) {
                Toast.makeText(
                    this,
                    R.string.you_have_no_lead_to_export,
                    Toast.LENGTH_SHORT
                ).show()
                return false
            }
            else {
                val alert = AlertDialog.Builder(this)
                alert.setTitle(getString(R.string.export_leads))
                alert.setMessage(getString(R.string.are_you_sure_you_want_to_export_leads))
                alert.setCancelable(false)

                val dialogListener = object : DualActionListener {
                    override fun onPositive() {
                        exportLeads()
                    }

                    override fun onNegative() {}
                }

                alert.setPositiveButton(getString(R.string.yes)) { _, _ -> dialogListener.onPositive() }
                alert.setNegativeButton(getString(R.string.no)) { _, _ -> dialogListener.onNegative() }
                alert.show()
                return true
            }
        }

        when (item.itemId) {
            // A false result ends the call with false instead of passing the item to super.
            R.id.itemExport -> if (!actionExport()) return false

            R.id.itemFilter -> startActivity(Intent(this, FilterLeadActivity::class.java))
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Only code 200 is handled. A grant calls exportLeads again, which checks the permission once
     * more; an empty result array is treated as a denial.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (requestCode == 200) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) exportLeads()
            else {
                // The same AlertDialog class as the import, written out in full.
                val alert = androidx.appcompat.app.AlertDialog.Builder(this)
                alert.setTitle(getString(R.string.access_denied))
                alert.setMessage(getString(R.string.device_storage_is_required_to_save_the_generated_report))
                alert.setCancelable(true)

                // A null listener means the close button only dismisses the dialog.
                alert.setPositiveButton(R.string.close, null)
                alert.show()
            }
        }
    }

}
