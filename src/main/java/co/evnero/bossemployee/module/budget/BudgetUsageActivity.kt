/*
 * Lists budget usage in a ViewPager with pull-to-refresh and an add button. Page changes, add
 * clicks, refreshes and category-list updates are each handed to a helper class that receives this
 * activity. The optional "favoritesFeature" extra is parsed into a FavoritesFeature. onCreate
 * attaches the observer and shows the loading overlay before it resets the repository.
 */
package co.evnero.bossemployee.module.budget

import org.koin.androidx.viewmodel.ext.android.getViewModel
import android.os.Bundle
import android.view.View
import app.ext.setGone
import app.main2.BaseActivity
import app.budget.ui.BudgetUsageAddClickListener
import app.budget.ui.BudgetUsagePageChangeListener
import app.budget.ui.BudgetUsageRefreshListener
import app.budget.ui.BudgetUsageResponseObserver
import app.budget.viewmodel.BudgetCategoryViewModel
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.BudgetUsageResponse
import co.evnero.bossemployee.helper.enums.FavoritesFeature
import kotlinx.android.synthetic.main.activity_budget_usage.*

class BudgetUsageActivity : BaseActivity() {

    // lateinit: reading it before assignment throws UninitializedPropertyAccessException.
    lateinit var budgetUsageResponse: BudgetUsageResponse

    var selectedPosition = 0

    // This stays null when the launching intent carries no "favoritesFeature" extra.
    var favoritesFeature: FavoritesFeature? = null

    val viewModel: BudgetCategoryViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(clazz = BudgetCategoryViewModel::class)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_budget_usage)

        setSupportActionBar(toolbarTb)
        supportActionBar!!.apply {
            setTitle(getString(R.string.budget_usage))
            setDisplayHomeAsUpEnabled(true)
        }

        intent?.let {
            if (it.getStringExtra("favoritesFeature") != null) {
                val favoritesStr = it.getStringExtra("favoritesFeature") ?: return
                // valueOf needs the exact enum constant name and throws IllegalArgumentException
                // for any other string.
                favoritesFeature = FavoritesFeature.valueOf(favoritesStr)
            }
        }

        budgetVp.addOnPageChangeListener(BudgetUsagePageChangeListener(this))
        addFab.setOnClickListener (BudgetUsageAddClickListener(this))

        budgetSrl.setOnRefreshListener(BudgetUsageRefreshListener(this))

        viewModel.categoryList.observe(this, BudgetUsageResponseObserver(this))
        loadingRl.visibility = View.VISIBLE
        // reset() runs last, after the observer is attached and the overlay is visible.
        viewModel.repository.reset()
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return super.onSupportNavigateUp()
    }

}
