/*
 * Shows the KPIs of one period. onCreate reads the selectedPeriod extra, picks the matching
 * KpiPeriod from data the view model already holds, and puts the period name in the toolbar. It
 * then registers KpiSelectedPeriodObserver and calls showKpiList, which draws from
 * kpiPeriodListDetail and switches between an empty-state image and the count, period name and
 * list.
 */
package co.evnero.bossemployee.module.kpi

import android.os.Bundle
import android.view.View
import app.main2.BaseActivity
import app.kpi.ui.KpiListItemNavigator
import app.kpi.ui.KpiSelectedPeriodObserver
import kpi.adapter.KpiDashboardAdapter
import kpi.viewmodel.KpiSummaryViewModel
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.KpiPeriod
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_kpi_list_detail.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class KpiListDetailActivity : BaseActivity() {

    var kpiCount: Int = 0

    lateinit var kpiPeriodListDetail: KpiPeriod
    private lateinit var adapter: KpiDashboardAdapter
    lateinit var selectedPeriod: String

    private val viewModel by viewModel<KpiSummaryViewModel>()

    val gson = Gson()

    override fun onSupportNavigateUp(): Boolean {
        // Up behaves like Back and consumes the event, unlike KpiActivity and KpiDetailActivity,
        // which call finish first.
        onBackPressed()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_kpi_list_detail)

        selectedPeriod = intent.getStringExtra("selectedPeriod") ?: ""
        @Suppress("UNUSED_VARIABLE") val fromDate = intent.getStringExtra("fromDate")
        @Suppress("UNUSED_VARIABLE") val toDate = intent.getStringExtra("toDate")

        // Precondition: the view model's nested lazyData value must already hold a period whose
        // kpiPeriodNo equals selectedPeriod; a missing list or no match throws at the !!. A
        // missing extra becomes "", which matches only a period numbered "".
        kpiPeriodListDetail = viewModel.lazyData.value.value
            ?.firstOrNull { it.kpiPeriodNo == selectedPeriod }!!

        setSupportActionBar(toolbarSubtitleTb)
        supportActionBar?.apply {
            title = getString(R.string.kpi_detail)
            subtitle = kpiPeriodListDetail.kpiPeriodName
            setDisplayHomeAsUpEnabled(true)
        }

        viewModel.lazyData.value.observe(this, KpiSelectedPeriodObserver(this))
        showKpiList()
    }

    fun showKpiList() {
        // A null kpiList counts as 0, so that period reads "0 KPI" and takes the empty branch
        // below; a list of three items reads "3 KPI".
        kpiCount = kpiPeriodListDetail.kpiList?.size ?: 0

        countKpiTv.text = StringBuilder().append("$kpiCount").append(" KPI").toString()
        periodNameTv.text = StringBuilder().append(kpiPeriodListDetail.kpiPeriodName.toString()).toString()

        if (kpiPeriodListDetail.kpiList == null || kpiPeriodListDetail.kpiList!!.isEmpty()) {
            emptyImageLayout.visibility = View.VISIBLE
            infoLl.visibility = View.GONE
            kpiListDetailRv.visibility = View.GONE
        } else {
            // A new adapter is built each time this branch runs, and taps on its items go to
            // KpiListItemNavigator.
            adapter = KpiDashboardAdapter(
                this,
                kpiPeriodListDetail.kpiList!!,
                KpiListItemNavigator(this)
            )

            kpiListDetailRv.adapter = adapter
            emptyImageLayout.visibility = View.GONE
            kpiListDetailRv.visibility = View.VISIBLE
            infoLl.visibility = View.VISIBLE
        }
    }
}
