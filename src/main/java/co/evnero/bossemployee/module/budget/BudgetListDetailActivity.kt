/*
 * Shows one budget, identified by the "BUDGET_NO" intent extra, and opens detail screens for its
 * usage entries. onCreate sets up the toolbar, attaches a BudgetDetailObserver to the view model's
 * summary, shows the loading overlay and asks the repository to refresh that budget. The observer
 * gets this activity, a yyyy-MM-dd formatter and the current Date. The public fields are open to
 * code outside the class. The options dialog and the usage adapter both read budgetList, so it
 * must be assigned before either runs.
 */
package co.evnero.bossemployee.module.budget

import org.koin.androidx.viewmodel.ext.android.getViewModel
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.widget.TextView
import app.ext.convertDateTimeFormat as formatDateTime
import app.ext.color as getColorCompat
import app.ext.setVisible
import app.main2.BaseActivity
import app.budget.ui.BudgetDetailObserver
import app.budget.ui.DismissDialogListener
import app.budget.category.BudgetUsageAdapter
import app.budget.viewmodel.BudgetSummaryViewModel
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.BudgetList
import co.evnero.bossemployee.data.response.BudgetUsage
import kotlinx.android.synthetic.main.activity_budget_list_detail.*
import java.text.SimpleDateFormat
import java.util.Date

class BudgetListDetailActivity : BaseActivity() {

    /**
     * Koin resolves the view model on first access. NONE skips locking, so only one thread may
     * read it; here that is the main thread, through lifecycle callbacks.
     */
    val viewModel: BudgetSummaryViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(clazz = BudgetSummaryViewModel::class)
    }

    var shouldRefresh = true

    var selectedIndex = 0

    // 0 = active, 1 = expired or void (set by BudgetDetailObserver)
    var budgetStatus = 0

    lateinit var budgetNo: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_budget_list_detail)

        setSupportActionBar(budgetTb)
        supportActionBar!!.apply {
            setTitle("")
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_arrow_back_white)
            setBackgroundDrawable(ColorDrawable(getColorCompat(R.color.colorPrimary)))
        }

        // The !! throws NullPointerException when the extras or the key are missing, so every
        // launcher must supply "BUDGET_NO".
        budgetNo = intent.extras?.getString("BUDGET_NO")!!

        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")

        // This Date is captured once, so the observer always receives the moment the screen was
        // created, not the time each update arrives.
        val date = Date()

        // With this activity as the lifecycle owner, updates arrive only while it is started, and
        // the observer is removed on destroy.
        viewModel.summary.observe(this, BudgetDetailObserver(this, simpleDateFormat, date))

        // Nothing in this class hides the overlay again.
        loadingRl.setVisible()

        viewModel.repository.refreshBudget(budgetNo)

    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return super.onSupportNavigateUp()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_budget_detail, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.itemOtherInfo) {
            val inflater = LayoutInflater.from(this)
            val view = inflater.inflate(R.layout.layout_budget_other_info_dialog, null)
            val builder = androidx.appcompat.app.AlertDialog.Builder(this)
            builder.setView(view)
            builder.setTitle(R.string.other_info)
            builder.setNegativeButton(getString(R.string.close), DismissDialogListener)
            // findViewById runs only after show(), because the dialog's content view does not
            // exist before then.
            val dialog = builder.show()

            val createOnTv = dialog.findViewById<TextView>(R.id.createOnTv)!!
            // This throws if budgetList is still unassigned or if createdOn is null.
            createOnTv.text = budgetList.createdOn!!.formatDateTime()

            val createByTv = dialog.findViewById<TextView>(R.id.createdByTv)!!
            createByTv.text = budgetList.createdBy
        }
        // The super result is returned for itemOtherInfo as well, so that tap is not reported as
        // consumed here.
        return super.onOptionsItemSelected(item)
    }

    /**
     * On each row tap, the tapped usage and the current budgetList are serialized to JSON strings
     * under "BUDGET_USAGE" and "BUDGET_LIST" and passed to BudgetUsageDetailActivity.
     */
    fun createUsageAdapter(list: List<BudgetUsage>): BudgetUsageAdapter {
        return BudgetUsageAdapter(list, listener = {
            val intent = Intent(this, BudgetUsageDetailActivity::class.java)
            intent.putExtra("BUDGET_USAGE", com.google.gson.Gson().toJson(it))
            intent.putExtra("BUDGET_LIST", com.google.gson.Gson().toJson(budgetList))
            startActivity(intent)
        })
    }

    /**
     * lateinit: reading it before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var budgetList: BudgetList
}
