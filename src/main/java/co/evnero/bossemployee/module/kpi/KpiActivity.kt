/*
 * Shows a KPI dashboard for the current calendar month. onCreate works out the first and last day
 * of the month and shows that range. It then registers KpiDataObserver on the view model's
 * lazyData, shows the loading layout, and only after that asks the view model for that range.
 * createKpiListAdapter builds the dashboard adapter; when a KPI is picked, its handler turns the
 * chosen KpiListItem into JSON and opens KpiDetailActivity with it.
 */
package co.evnero.bossemployee.module.kpi

import android.content.Intent
import android.os.Bundle
import app.main2.BaseActivity
import app.kpi.ui.KpiDataObserver
import kpi.adapter.KpiDashboardAdapter
import kpi.callbacks.KpiSelectListener
import kpi.viewmodel.KpiFilterViewModel
import app.ext.formatDateLong
import app.ext.setVisible
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.KpiListItem
import co.evnero.bossemployee.data.response.KpiPeriod
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_kpi.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class KpiActivity : BaseActivity() {

    lateinit var kpiPeriodList: List<KpiPeriod>
    lateinit var fromDate: String
    lateinit var toDate: String
    private lateinit var dateFormat: DateFormat
    private lateinit var calendar: Calendar

    val viewModel by viewModel<KpiFilterViewModel>()
    val gson = Gson()

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return super.onSupportNavigateUp()
    }

    fun createKpiListAdapter(list: List<KpiListItem>): KpiDashboardAdapter {
        return KpiDashboardAdapter(this, list, object : KpiSelectListener {
            override fun onKpiSelected(kpiListItem: KpiListItem) {
                val detailIntent = Intent(this@KpiActivity, KpiDetailActivity::class.java)
                // The whole item is sent as a JSON string under "EMPLOYEE_LIST", and
                // KpiDetailActivity parses that same key back with Gson, so both sides must agree
                // on the key and on the shape of KpiListItem.
                detailIntent.putExtra("EMPLOYEE_LIST", gson.toJson(kpiListItem))
                startActivity(detailIntent)
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_kpi)

        setSupportActionBar(toolbarTb)

        supportActionBar!!.apply {
            title = getString(R.string.kpi_dashboard)
            setDisplayHomeAsUpEnabled(true)
        }

        calendar = Calendar.getInstance()
        // A fixed pattern with Locale.US gives fromDate and toDate one machine format, with ASCII
        // digits whatever the device locale.
        dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)

        // Setting day 1 and then getActualMaximum gives the real month end: for a 30-day month,
        // fromDate ends in -01 and toDate in -30. The time of day is kept but is not part of the
        // format.
        calendar.set(Calendar.DATE, 1)
        fromDate = dateFormat.format(calendar.time)
        calendar.set(Calendar.DATE, calendar.getActualMaximum(Calendar.DATE))
        toDate = dateFormat.format(calendar.time)

        dateTv.text = StringBuilder().append(fromDate.formatDateLong()).append(" - ")
            .append(toDate.formatDateLong()).toString()

        viewModel.lazyData.observe(this, KpiDataObserver(this))

        loadingRl.setVisible()

        viewModel.applyDateRange(fromDate, toDate)
    }

    companion object {
        const val defaultIndex = 0
    }

}
