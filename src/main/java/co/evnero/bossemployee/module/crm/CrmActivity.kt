/*
 * Shows the CRM dashboard: onCreate registers the dashboard observer on the view model's LiveData,
 * shows the loading overlay and asks the repository to fetch the data, and a swipe-to-refresh
 * gesture repeats that same fetch. createLineData turns a list of lead statistics into white,
 * filled MPAndroidChart line data and is public, so other code can call it. The options menu
 * either opens the leads book or opens the help URL from the loaded CRM data as a Custom Tab.
 * getCrmDataSource exposes the same view model to other classes.
 */
package co.evnero.bossemployee.module.crm

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ext.setVisible
import app.main2.BaseActivity
import app.crm.dashboard.CrmDashboardObserver
import app.crm.dashboard.CrmViewModel
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.LeadStatistic
import co.evnero.bossemployee.helper.enums.FavoritesFeature
import co.evnero.bossemployee.module.crm.leadsbook.LeadsBookActivity
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.google.gson.Gson
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.ArrayList

class CrmActivity : BaseActivity() {

    val viewModel : CrmViewModel by viewModel()
    private val gson = Gson()

    /**
     * Both animations are loaded in onCreate, so reading them any earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var scaleUpAnimation: Animation
    lateinit var scaleDownAnimation: Animation
    /**
     * Stays null unless the launching intent carries a "favoritesFeature" extra.
     */
    var favoritesFeature: FavoritesFeature? = null

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    /**
     * Each statistic's total becomes one chart point, and the x values start at 1: totals 3 and 5
     * give the entries (1, 3) and (2, 5).
     */
    fun createLineData(list: List<LeadStatistic>): LineData {

        val dataList = ArrayList<Int>()
        for (leadStatistic in list) {
            dataList.add(leadStatistic.total.toInt())
        }

        // An empty list still gives a flat line of seven zero points at x = 1 to 7, so the chart
        // is never left without data.
        if (list.isEmpty()) {
            dataList.addAll(arrayOf(0, 0, 0, 0, 0, 0, 0))
        }

        val entries = dataList
            .mapIndexed { index, value -> Entry(index + 1f, value.toFloat()) }

        val lineDataSet = LineDataSet(entries, null)
        lineDataSet.color = Color.WHITE
        lineDataSet.setCircleColor(Color.WHITE)
        lineDataSet.valueTextColor = Color.WHITE
        lineDataSet.valueTextSize = 12f
        lineDataSet.setDrawCircles(false)

        // draw fill color
        lineDataSet.setDrawFilled(true)

        // fill color
        val drawable = ContextCompat.getDrawable(
            this,
            R.drawable.bg_linechart_fillcolor
        )
        lineDataSet.fillDrawable = drawable


        // Values are printed with no decimals, so a point whose value is 4.0 is labelled "4".
        lineDataSet.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                return String.format("%.0f", value)
            }
        }

        return LineData(lineDataSet)
    }


    override fun onCreate(b: Bundle?) {
        super.onCreate(b)
        setContentView(R.layout.activity_crm)

        setSupportActionBar(findViewById(R.id.toolbarTb))
        supportActionBar!!.apply {
            title = getString(R.string.crm)
            setDisplayHomeAsUpEnabled(true)
        }
        scaleUpAnimation = AnimationUtils.loadAnimation(this, R.anim.scale_up)
        scaleDownAnimation = AnimationUtils.loadAnimation(this, R.anim.scale_down)

        if (intent != null) {
            // valueOf throws IllegalArgumentException if the extra does not match a
            // FavoritesFeature constant.
            if (intent.getStringExtra("favoritesFeature") != null) {
                this.favoritesFeature = FavoritesFeature.valueOf(intent.getStringExtra("favoritesFeature") ?: "")
            }
        }

        // The observer is registered before the fetch starts, so it receives the result that the
        // fetch produces.
        viewModel.crmDataLazy.value.observe(this, CrmDashboardObserver(this))
        findViewById<RelativeLayout>(R.id.loadingRl).setVisible()
        viewModel.repository.fetchCrmDashboardData()

        // A refresh repeats the same fetch, and the result reaches the observer registered above.
        findViewById<SwipeRefreshLayout>(R.id.crmRefreshSrl).setOnRefreshListener {
            viewModel.repository.fetchCrmDashboardData()
        }

    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_crm, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.itemLeadsBook) {
            startActivity(Intent(this, LeadsBookActivity::class.java))
        }
        // This is a separate if, not an else-if, so both checks run and both items still fall
        // through to the super call.
        if (item.itemId == R.id.itemHelp) {
            // Opens the help page as a custom tab
            if (viewModel.crmData?.helpUrl != null) {
                val intent = Intent(Intent.ACTION_VIEW)
                // Under the Custom Tabs protocol, the EXTRA_SESSION key is what marks an
                // ACTION_VIEW intent as a Custom Tab request, even with a null binder.
                if (!intent.hasExtra(CustomTabsIntent.EXTRA_SESSION)) {
                    val extras = Bundle()
                    extras.putBinder(CustomTabsIntent.EXTRA_SESSION, null)
                    intent.putExtras(extras)
                }
                intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true)
                intent.putExtras(Bundle())

                intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", CustomTabsIntent.SHARE_STATE_DEFAULT)
                // helpUrl is read from crmData, which only has a value after a dashboard fetch has
                // loaded, and until then the help item does nothing.
                val uri = Uri.parse(viewModel.crmData?.helpUrl)
                intent.data = uri
                ContextCompat.startActivity(this, intent, null)
            }
        }
        return super.onOptionsItemSelected(item)
    }

    // Source of the loaded CRM data (lead statuses), read by unnamed.CrmAddClickListener
    fun getCrmDataSource(): CrmViewModel = viewModel
}
