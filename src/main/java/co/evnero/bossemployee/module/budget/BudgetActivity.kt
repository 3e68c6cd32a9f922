/*
 * Shows the budget dashboard: a toolbar with an up arrow and a menu to the usage and list screens,
 * an optional favorites feature read from the intent, and a usage list fed by an observer on the
 * view model's budgets. The loading view is shown before the repository sync starts. Each usage
 * row opens a detail screen with JSON of the tapped usage and of the budget for the current banner
 * page.
 */
package co.evnero.bossemployee.module.budget

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.RelativeLayout
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.budget.ui.BudgetDashboardObserver
import app.budget.category.BudgetUsageAdapter
import app.budget.viewmodel.BudgetListViewModel
import app.main2.BaseActivity
import app.ext.setVisible
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.BudgetDashboardResponse
import co.evnero.bossemployee.data.response.BudgetUsage
import co.evnero.bossemployee.helper.enums.FavoritesFeature
import com.google.gson.Gson
import org.koin.androidx.viewmodel.ext.android.viewModel

class BudgetActivity : BaseActivity() {

    val viewModel: BudgetListViewModel by viewModel()
    var favoritesFeature: FavoritesFeature? = null
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException, so it must
     * be set before any usage row is tapped.
     */
    lateinit var budgetDashboardResponse: BudgetDashboardResponse
    private val gson = Gson()

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId){
            R.id.itemUsage -> {
                startActivity(Intent(this, BudgetUsageActivity::class.java))
            }
            R.id.itemList -> {
                startActivity(Intent(this, BudgetListActivity::class.java))
            }
        }
        // Both menu items start their screen and then fall through to the default handling.
        return super.onOptionsItemSelected(item)
    }

    override fun onSupportNavigateUp(): Boolean {
        // Back is handled before the default up handling runs.
        onBackPressed()
        return super.onSupportNavigateUp()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_budget)

        findViewById<Toolbar>(R.id.toolbarTb).let {
            setSupportActionBar(it)
            supportActionBar!!.run {
                title = getString(R.string.budget)
                setDisplayHomeAsUpEnabled(true)
            }
        }

        if (intent != null && intent.getStringExtra("favoritesFeature") != null) {
            // valueOf throws IllegalArgumentException when the extra's text matches no
            // FavoritesFeature constant; with no extra, favoritesFeature stays null.
            favoritesFeature = FavoritesFeature.valueOf(
                intent.getStringExtra(
                    "favoritesFeature"
                ) ?: return
            )
        }

        findViewById<RecyclerView>(R.id.usageRv).addItemDecoration(
            DividerItemDecoration(this, RecyclerView.VERTICAL)
        )

        viewModel.budgets.observe(this, BudgetDashboardObserver(this))

        findViewById<RelativeLayout>(R.id.loadingRl).setVisible()
        viewModel.repository.sync()
    }

    fun createUsageAdapter(budgets: List<BudgetUsage>): BudgetUsageAdapter{
        return BudgetUsageAdapter(budgets){
            val intent = Intent(this, BudgetUsageDetailActivity::class.java)
            intent.putExtra("BUDGET_USAGE", gson.toJson(it))
            intent.putExtra("BUDGET_LIST", gson.toJson(
                budgetDashboardResponse.budgetList?.get(findViewById<ViewPager>(
                    R.id.categoryBannerVp).currentItem)
            ))
            startActivity(intent)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_budget_dashboard, menu)
        return super.onCreateOptionsMenu(menu)
    }

}
