/*
 * Shows one KPI that arrives as JSON. onCreate parses the "EMPLOYEE_LIST" extra into kpiListItem,
 * fills in the name, period, date range and employee count, lists the employees through
 * EmployeeAdapter with KpiEvaluatorNavigator, and keeps the audit fields for later. The status bar
 * and app bar are painted in colorPrimaryOld. The info menu item reuses a single KpiInfoDialog,
 * giving it the saved audit fields as arguments and a fresh KpiDetailRefreshListener before each
 * show.
 */
package co.evnero.bossemployee.module.kpi

import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import app.main2.BaseActivity
import app.kpi.ui.KpiDetailRefreshListener
import app.kpi.ui.KpiEvaluatorNavigator
import app.kpi.ui.KpiInfoDialog
import kpi.adapter.EmployeeAdapter
import app.ext.formatDateLong
import app.ext.convertDateTimeLongFormat
import androidx.core.content.ContextCompat.getColor as getColorCompat
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.KpiListItem
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_kpi_detail.*

class KpiDetailActivity : BaseActivity() {

    lateinit var kpiListItem: KpiListItem
    private lateinit var createdBy: String
    private lateinit var createdOn: String
    private lateinit var lastModified: String

    // This dialog is created once per activity; each menu tap replaces its arguments and listener
    // before showing it again.
    val infoDialog = KpiInfoDialog()

    private val gson = Gson()

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return super.onSupportNavigateUp()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_kpi_detail)

        setSupportActionBar(kpiDetailTb)

        supportActionBar!!.apply {
            title = ""
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_arrow_back_white)
            setBackgroundDrawable(ColorDrawable(getColorCompat(this@KpiDetailActivity, R.color.colorPrimaryOld)))
        }

        if (intent.extras != null) {
            kpiListItem = gson.fromJson(intent!!.getStringExtra("EMPLOYEE_LIST"), KpiListItem::class.java)
        }

        kpiNameTv.text = kpiListItem.kpiName
        periodNameTv.text = kpiListItem.kpiPeriodName

        dateTv.text = StringBuilder().append(kpiListItem.fromDate.formatDateLong()).append(" - ")
            .append(kpiListItem.toDate.formatDateLong()).toString()
        // The count comes first and the localized total-employee label follows, for example "12 "
        // plus the label.
        totalEmployeeTv.text =
            StringBuilder().append(kpiListItem.kpiEmployeeList?.size).append(' ')
                .append(getString(R.string.total_employee)).toString()

        // kpiEmployeeList must not be null here, or the !! throws a NullPointerException; the same
        // holds for createdBy and createdOn below.
        kpiListDetailRv.adapter = EmployeeAdapter(
            this, kpiListItem.kpiEmployeeList!!,
            KpiEvaluatorNavigator(this)
        )

        createdBy = kpiListItem.createdBy!!
        createdOn = kpiListItem.createdOn!!
        // updateOn is optional, so a KPI that was never updated gets an empty lastModified, which
        // still goes through convertDateTimeLongFormat when the dialog opens.
        lastModified = if (kpiListItem.updateOn != null) kpiListItem.updateOn!! else ""

        // Customize Status Bar
        val win = window
        // Clearing the translucent flag and turning on FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets the
        // window paint its own status bar colour instead of drawing content under a see-through
        // bar.
        win.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        win.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            win.statusBarColor = ContextCompat.getColor(
                this,
                R.color.colorPrimaryOld
            )
            // Masking out SYSTEM_UI_FLAG_LIGHT_STATUS_BAR leaves the other visibility bits as they
            // are and switches the status bar icons to the light style, which suits the coloured
            // bar.
            win.decorView.systemUiVisibility =
                win.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }

        supportActionBar!!.setBackgroundDrawable(ColorDrawable(getColorCompat(this, R.color.colorPrimaryOld)))
        kpiDetailsAbl.setBackgroundColor(getColorCompat(this, R.color.colorPrimaryOld))

    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_info_kpi, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.itemDetail -> {
                val args = Bundle()
                // The creation and modification dates are turned into long display text before
                // they go into the bundle, so the dialog receives text that is ready to show.
                args.putString("TITLE", StringBuilder().append(getString(R.string.kpi_information)).toString())
                args.putString("CREATEDBY", createdBy)
                args.putString("CREATEDON", createdOn.convertDateTimeLongFormat())
                args.putString("LASTMODIFIED", lastModified.convertDateTimeLongFormat())
                infoDialog.arguments = args
                infoDialog.listener = KpiDetailRefreshListener(this)
                infoDialog.show(supportFragmentManager, null)
            }
        }
        return super.onOptionsItemSelected(item)
    }

}
