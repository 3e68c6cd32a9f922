/*
 * Shows the budget list screen: a pager's page changes, a swipe-to-refresh layout and an observer
 * on the view model's detail data are each handed to a helper holding this activity. The loading
 * view is shown, then the repository's clearImage runs. pageIndex and requestResponse are public
 * mutable state that this class itself never reads.
 */
package co.evnero.bossemployee.module.budget

import android.os.Bundle
import android.widget.RelativeLayout
import androidx.appcompat.widget.Toolbar
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import app.budget.ui.BudgetListObserver
import app.budget.ui.BudgetListPageListener
import app.budget.ui.BudgetListRefreshListener
import app.budget.viewmodel.BudgetDetailViewModel
import app.main2.BaseActivity
import app.ext.setVisible
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.BudgetRequestResponse
import org.koin.androidx.viewmodel.ext.android.viewModel

class BudgetListActivity : BaseActivity() {

    /**
     * The JVM name keeps the property's generated getter from clashing with the getViewModel
     * function below, which exposes the view model to other classes.
     */
    @get:JvmName("viewModelProperty")
    private val viewModel: BudgetDetailViewModel by viewModel()
    var pageIndex = 0
    var requestResponse: BudgetRequestResponse? = null

    fun getViewModel() = viewModel

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return super.onSupportNavigateUp()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_budget_list)


        findViewById<Toolbar>(R.id.toolbarTb).let {
            setSupportActionBar(it)
            supportActionBar!!.run {
                title = getString(R.string.budget_list)
                setDisplayHomeAsUpEnabled(true)
            }
        }

        findViewById<SwipeRefreshLayout>(R.id.budgetSrl)
            .setOnRefreshListener(
                BudgetListRefreshListener(this))

        findViewById<ViewPager>(R.id.budgetListVp).addOnPageChangeListener(
            BudgetListPageListener(this))

        viewModel.detail.observe(this, BudgetListObserver(this))

        findViewById<RelativeLayout>(R.id.loadingRl).setVisible()
        viewModel.repository.clearImage()
    }
}
