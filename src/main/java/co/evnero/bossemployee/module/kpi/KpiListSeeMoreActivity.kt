/*
 * Shows the KPI periods passed as JSON in the launch intent. onCreate reads the dates and the
 * list, puts an observer on the view model's lazyData, then calls updateKpiList. That call fills
 * the count line and chooses between the list and the empty-state view. kpiPeriods and
 * updateKpiList are public, so code holding this activity can replace the list and redraw.
 */
package co.evnero.bossemployee.module.kpi

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.main2.BaseActivity
import app.kpi.ui.KpiPeriodListObserver
import app.kpi.ui.KpiPeriodNavigator
import kpi.adapter.PeriodAdapter
import kpi.viewmodel.KpiDetailViewModel
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.KpiPeriod
import com.google.gson.Gson
import org.koin.androidx.viewmodel.ext.android.getViewModel

class KpiListSeeMoreActivity : BaseActivity() {
    private lateinit var adapter: PeriodAdapter

    /**
     * Set from the fromDate and toDate extras in onCreate; a missing extra leaves an empty string.
     */
    var fromDate = ""
    var toDate = ""

    private var totalCount = 0

    /**
     * Created on first access; LazyThreadSafetyMode.NONE skips locking, and the only access here
     * is in onCreate on the main thread.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) { getViewModel<KpiDetailViewModel>() }

    var kpiPeriods: List<KpiPeriod> = arrayListOf()

    private val gson = Gson()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_kpi_list_see_more)

        val toolbarSubtitleTb = findViewById<Toolbar>(R.id.toolbarSubtitleTb)
        setSupportActionBar(toolbarSubtitleTb)
        supportActionBar!!.apply {
            title = getString(R.string.kpi_list)
            subtitle = intent?.getStringExtra("DATE_PERIOD")
            setDisplayHomeAsUpEnabled(true)
        }

        fromDate = intent.getStringExtra("fromDate") ?: ""
        toDate = intent.getStringExtra("toDate") ?: ""

        // The list comes from the LIST_KPI_PERIOD extra sent by KpiSeeMoreNavigator. A missing
        // extra gives an empty list.
        kpiPeriods = gson.fromJson(intent.getStringExtra("LIST_KPI_PERIOD"), Array<KpiPeriod>::class.java)?.toList() ?: emptyList()

        // The observer is given this activity itself, so anything it does acts on this instance's
        // fields and views.
        viewModel.lazyData.observe(this, KpiPeriodListObserver(this))

        updateKpiList()
    }

    fun updateKpiList() {
        totalCount = kpiPeriods.size

        // e.g. "<showing> 3 KPI's <in selected period>"
        findViewById<TextView>(R.id.totalKpiTv).text = StringBuilder().also { b ->
            b.append(getString(R.string.showing)).append(' ')
            b.append(totalCount).append(" KPI")
            // Only sizes above one add the plural suffix, so both 0 and 1 print the singular KPI.
            b.append(if (kpiPeriods.size > 1) "'s " + getString(R.string.in_selected_period) else getString(R.string.in_selected_period))
        }.toString()

        // With an empty list no adapter is built, so the lateinit adapter stays unassigned and
        // must not be read in that case.
        if (kpiPeriods.isEmpty()) {
            findViewById<RelativeLayout>(R.id.emptyImageLayout).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.infoLl).visibility = View.GONE
            findViewById<RecyclerView>(R.id.kpiListRv).visibility = View.GONE
        } else {
            // Each call builds a new adapter over the current kpiPeriods rather than updating the
            // old one.
            adapter = PeriodAdapter(this, kpiPeriods, KpiPeriodNavigator(this))
            findViewById<RecyclerView>(R.id.kpiListRv).adapter = adapter

            findViewById<RelativeLayout>(R.id.emptyImageLayout).visibility = View.GONE
            findViewById<RecyclerView>(R.id.kpiListRv).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.infoLl).visibility = View.VISIBLE
        }

    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }
}
