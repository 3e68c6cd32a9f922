/*
 * Builds the invoicing dashboard: a styled line chart, five horizontal lists (recent, due-date and
 * overdue invoices, products and clients) and an expandable group of action buttons. In onCreate
 * each list gets an adapter bound to one of this activity's mutable lists, the observer is
 * attached to the view model's invoiceList, and then the dashboard fetch starts, again on every
 * swipe-to-refresh. One shared click listener routes the buttons and "more" links to other invoice
 * screens, with isFabExpanded recording whether the secondary buttons are open. collapseFabs is
 * static and takes the activity as an argument, so it can be called with any instance of this
 * screen.
 */
package co.evnero.bossemployee.module.invoice

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.main2.BaseActivity
import app.invoice.DashboardScrollListener
import app.invoice.FabHideAnimatorListener
import app.invoice.InvoiceDashboardObserver
import app.invoice.OpenClientManageFunction
import app.invoice.OpenProductManageFunction
import app.dashboard.adapter.DashboardClientAdapter
import app.dashboard.adapter.InvoiceAdapter
import app.dashboard.adapter.ProductAdapter
import app.dashboard.viewmodel.InvoiceViewModel
import app.ext.dpToPx
import app.ext.setGone
import app.ext.setVisible
import app.ui.widget.FixedWidthItemDecoration
import app.ui.widget.SpacingItemDecoration
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.InvoiceClientResponse
import co.evnero.bossemployee.data.response.InvoiceProductResponse
import co.evnero.bossemployee.data.response.InvoiceResponse
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_invoice_dashboard.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class InvoiceDashboardActivity : BaseActivity() {

    /**
     * Koin supplies the view model lazily, on first access; onCreate reaches it when it attaches
     * the observer.
     */
    val viewModel: InvoiceViewModel by viewModel()
    /**
     * The adapters are lateinit and assigned in onCreate, so reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var recentAdapter: InvoiceAdapter
    lateinit var dueDateAdapter: InvoiceAdapter
    lateinit var overDueAdapter: InvoiceAdapter
    lateinit var productAdapter: ProductAdapter
    lateinit var clientAdapter: DashboardClientAdapter
    /**
     * This is true while the secondary FABs are expanded. addFab sets it, and collapseFabs
     * clears it.
     */
    var isFabExpanded = false
    /**
     * Each adapter holds the very list object passed in onCreate, so these lists must be changed
     * in place; assigning a new list to one of these vars leaves its adapter showing the old one.
     */
    var recentInvoices = mutableListOf<InvoiceResponse>()
    var dueDateInvoices = mutableListOf<InvoiceResponse>()
    var overDueInvoices = mutableListOf<InvoiceResponse>()
    var clients = mutableListOf<InvoiceClientResponse>()
    var products = mutableListOf<InvoiceProductResponse>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_invoice_dashboard)

        val toolbar = findViewById<Toolbar>(R.id.toolbarTb)
        setSupportActionBar(toolbar)

        supportActionBar?.apply {
            this.title = getString(R.string.invoicing)
            this.setDisplayHomeAsUpEnabled(true)
        }

        // The chart is display-only: touch, zoom and the legend are off, and only the left axis
        // draws labels and grid lines, all in white.
        val chart = findViewById<LineChart>(R.id.chartV)
        chart.legend.isEnabled = false
        chart.description.isEnabled = false
        chart.setTouchEnabled(false)
        chart.setPinchZoom(false)
        chart.setDoubleTapToZoomEnabled(false)
        chart.setNoDataTextColor(Color.WHITE)

        val xAxis = chart.xAxis
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        // Granularity 1 keeps the x interval from dropping below one unit when zoomed, though x
        // labels are hidden anyway.
        xAxis.granularity = 1f
        xAxis.textColor = Color.WHITE
        xAxis.setDrawGridLines(false)
        xAxis.setDrawAxisLine(false)
        xAxis.setDrawLabels(false)

        val leftAxis = chart.axisLeft
        leftAxis.setDrawLabels(true)
        leftAxis.setDrawGridLines(true)
        leftAxis.setDrawAxisLine(true)
        leftAxis.gridColor = Color.WHITE
        leftAxis.axisLineColor = Color.WHITE
        leftAxis.textColor = Color.WHITE

        val rightAxis = chart.axisRight
        rightAxis.setDrawLabels(false)
        rightAxis.setDrawGridLines(false)
        rightAxis.setDrawAxisLine(false)
        // Forces a redraw so the styling shows before any data is set.
        chart.invalidate()

        // Only the first argument differs between the three invoice adapters: 0 for recent, 1 for
        // due date, 2 for overdue.
        recentAdapter = createInvoiceAdapter(0, recentInvoices)
        dueDateAdapter = createInvoiceAdapter(1, dueDateInvoices)
        overDueAdapter = createInvoiceAdapter(2, overDueInvoices)
        productAdapter = ProductAdapter(products, OpenProductManageFunction(this))
        clientAdapter = DashboardClientAdapter(clients, OpenClientManageFunction(this))

        val recentRv = findViewById<RecyclerView>(R.id.recentIvRv)
        recentRv.adapter = recentAdapter

        val dueDateRv = findViewById<RecyclerView>(R.id.dueDateIvRv)
        dueDateRv.adapter = dueDateAdapter

        val overDueRv = findViewById<RecyclerView>(R.id.overdueIvRv)
        overDueRv.adapter = overDueAdapter

        val productRv = findViewById<RecyclerView>(R.id.productRv)
        productRv.adapter = productAdapter

        val clientRv = findViewById<RecyclerView>(R.id.clientRv)
        clientRv.adapter = clientAdapter

        // The observer is attached before the first dashboard request, and the overlay stays up
        // until the result is handled.
        viewModel.invoiceList.observe(this@InvoiceDashboardActivity, InvoiceDashboardObserver(this))
        loadingRl.setVisible()
        viewModel.repository.fetchInvoiceDashboard()

        val dashboardSrl = findViewById<SwipeRefreshLayout>(R.id.dashboardSrl)
        // The swipe spinner is hidden at once and the full-screen loading overlay shows instead
        // while the same fetch runs again.
        dashboardSrl.setOnRefreshListener {
            dashboardSrl.isRefreshing = false
            loadingRl.setVisible()
            viewModel.repository.fetchInvoiceDashboard()
        }

        val invoiceNsv = findViewById<NestedScrollView>(R.id.invoiceNsv)
        invoiceNsv.setOnScrollChangeListener(DashboardScrollListener(this))

        // The client and product lists share one spacing, made from the margin12 and margin6
        // dimensions converted to whole pixels.
        clientRv.addItemDecoration(SpacingItemDecoration(
                resources.getDimension(R.dimen.margin12).toInt(),
                resources.getDimension(R.dimen.margin12).toInt(),
                resources.getDimension(R.dimen.margin6).toInt(),
                resources.getDimension(R.dimen.margin6).toInt()
        ))

        productRv.addItemDecoration(SpacingItemDecoration(
                resources.getDimension(R.dimen.margin12).toInt(),
                resources.getDimension(R.dimen.margin12).toInt(),
                resources.getDimension(R.dimen.margin6).toInt(),
                resources.getDimension(R.dimen.margin6).toInt()
        ))

        // The three invoice lists share fixed values of 6 dp and 32 dp, converted to pixels for
        // this display and truncated by toInt.
        recentRv.addItemDecoration(FixedWidthItemDecoration(
                6f.dpToPx(this).toInt(),
                32f.dpToPx(this).toInt()
        ))

        dueDateRv.addItemDecoration(FixedWidthItemDecoration(
                6f.dpToPx(this).toInt(),
                32f.dpToPx(this).toInt()
        ))

        overDueRv.addItemDecoration(FixedWidthItemDecoration(
                6f.dpToPx(this).toInt(),
                32f.dpToPx(this).toInt()
        ))

        // All eight buttons and links share fabClickListener, which branches on the clicked view's
        // id.
        findViewById<ExtendedFloatingActionButton>(R.id.addFab).setOnClickListener(fabClickListener)
        findViewById<ExtendedFloatingActionButton>(R.id.addClientFab).setOnClickListener(fabClickListener)
        findViewById<ExtendedFloatingActionButton>(R.id.addInvoiceFab).setOnClickListener(fabClickListener)
        findViewById<TextView>(R.id.moreProductTv).setOnClickListener(fabClickListener)
        findViewById<TextView>(R.id.moreClientTv).setOnClickListener(fabClickListener)
        findViewById<TextView>(R.id.moreRecentInvoiceTv).setOnClickListener(fabClickListener)
        findViewById<TextView>(R.id.moreDueDateInvoiceTv).setOnClickListener(fabClickListener)
        findViewById<TextView>(R.id.moreOverDueInvoiceTv).setOnClickListener(fabClickListener)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_invoice_setting, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The settings item opens InvoiceSettingActivity, and super still runs for every item, the
        // home button included.
        if (item.itemId == R.id.itemSettings) {
            startActivity(Intent(this, InvoiceSettingActivity::class.java))
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up navigation just closes this screen instead of going to a parent activity.
        finish()
        return super.onSupportNavigateUp()
    }

    /**
     * This property is set when the activity object is created, before onCreate, so it already
     * exists when onCreate installs it. Inside the lambda, this is the activity, not the clicked
     * view.
     */
    val fabClickListener = View.OnClickListener {
        when (it.id) {
            // The main button toggles. On expand, the add-client button moves up 122 dp and the
            // add-invoice button 64 dp, stacking them above it; a second tap calls collapseFabs.
            R.id.addFab -> {
                if (!isFabExpanded) {
                    isFabExpanded = true
                    addClientFab.setVisible()
                    addInvoiceFab.setVisible()
                    addFab.animate().translationY(0f)
                    addClientFab.animate().translationY(-122f.dpToPx(this))
                    addInvoiceFab.animate().translationY(-64f.dpToPx(this))
                } else {
                    collapseFabs(this)
                }
            }
            // The add-invoice button opens the edit screen without the data_invoice extra that
            // list clicks add.
            R.id.addInvoiceFab -> startActivity(Intent(this, InvoiceManageActivity::class.java))
            R.id.moreClientTv -> startActivity(Intent(this, InvoiceClientActivity::class.java))
            R.id.moreProductTv -> startActivity(Intent(this, InvoiceProductActivity::class.java))
            R.id.addClientFab -> startActivity(Intent(this, InvoiceClientManageActivity::class.java))
            // All three "more" links open the same InvoiceActivity with no extras, so that screen
            // gets no sign of which section was tapped.
            R.id.moreRecentInvoiceTv -> startActivity(Intent(this, InvoiceActivity::class.java))
            R.id.moreDueDateInvoiceTv -> startActivity(Intent(this, InvoiceActivity::class.java))
            R.id.moreOverDueInvoiceTv -> startActivity(Intent(this, InvoiceActivity::class.java))
        }
    }

    /**
     * Clicking an invoice serializes the whole InvoiceResponse to JSON with Gson and passes it as
     * the data_invoice string extra to InvoiceManageActivity.
     */
    fun createInvoiceAdapter(mode: Int, list: MutableList<InvoiceResponse>): InvoiceAdapter {
        return InvoiceAdapter(mode, list) {
            startActivity(
                    Intent(
                            this@InvoiceDashboardActivity,
                            InvoiceManageActivity::class.java
                    ).putExtra("data_invoice", Gson().toJson(it))
            )
        }
    }

    /**
     * The title row and its list are hidden or shown together. Gone also frees their layout space,
     * so the sections below move up.
     */
    fun setSectionHidden(title: LinearLayout, rv: RecyclerView, hidden: Boolean) {
        if (hidden) {
            title.setGone()
            rv.setGone()
        } else {
            title.setVisible()
            rv.setVisible()
        }
    }

    /**
     * collapseFabs only needs the activity's views and flag, which it gets through the argument.
     */
    companion object {
        // Slides the secondary FABs back behind the main one; the listener finishes hiding them.
        @JvmStatic
        fun collapseFabs(activity: InvoiceDashboardActivity) {
            // The flag is cleared first, so the next tap on the main button expands again even
            // while this animation is still running.
            activity.isFabExpanded = false
            activity.addFab.animate().translationY(0f)
            activity.addClientFab.animate().translationY(0f)
            activity.addInvoiceFab.animate().translationY(0f)
            // The FabHideAnimatorListener from this activity is attached to the add-invoice
            // button's slide back to zero.
            activity.addInvoiceFab.animate().translationY(0f).setListener(FabHideAnimatorListener(activity))
        }
    }
}
