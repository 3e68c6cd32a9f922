/*
 * Lists cash flow categories by income or expense and lets the user add, edit, delete and pick
 * categories to hide. onCreate wires the toolbar, swipe refresh, scroll listener and add button,
 * registers the view model observers and starts the category fetch. A selection mode is entered
 * from the options menu and left by save, back or up. It swaps the normal list for a selectable
 * one seeded from the view model, and save sends the chosen category numbers to the repository's
 * transaction filter. Each list change rebuilds the adapter through createAdapter, whose listener
 * routes edit, delete and selection changes back to this activity.
 */
package co.evnero.bossemployee.module.cashflow.category

import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ext.setGone
import app.ext.setVisible
import app.main2.BaseActivity
import app.cashflow.category.ui.CashFlowCategoryAdapter
import app.cashflow.category.ui.CashFlowCategoryDialogFragment
import app.cashflow.category.ui.CashFlowCategoryListViewModel
import app.cashflow.category.ui.CategoryActionListener
import app.cashflow.category.ui.CategoryDataObserver
import app.cashflow.category.ui.CategoryRefreshListener
import app.cashflow.category.ui.CategoryResponseObserver
import app.cashflow.category.ui.CategoryScrollListener
import app.feature.config.DualActionListener
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.CashFlowCategory
import co.evnero.bossemployee.data.response.CashFlowCategoryData
import co.evnero.bossemployee.helper.enums.CashFlowTransactionType
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.gson.Gson
import org.koin.androidx.viewmodel.ext.android.viewModel

class CashFlowCategoryActivity : BaseActivity() {

    /**
     * Source for refreshAdapter's normal list, while selection mode reads its lists from the view
     * model instead; null shows an empty list.
     */
    var categoryData: CashFlowCategoryData? = null
    val viewModel by viewModel<CashFlowCategoryListViewModel>()
    lateinit var adapter: CashFlowCategoryAdapter
    /**
     * These three menu items are set in onCreateOptionsMenu, so updateSelectionMode must not run
     * before the menu exists or the lateinit access throws.
     */
    lateinit var hideCategoryItem: MenuItem
    lateinit var selectAllItem: MenuItem
    lateinit var saveItem: MenuItem
    /**
     * True while the user is choosing categories to hide; save, back and up all reset it through
     * updateSelectionMode.
     */
    var selectionMode = false
    /**
     * Holds cashFlowCategoryNo values of the categories chosen to hide for the checked transaction
     * type. It is reseeded on entering selection mode, replaced by the adapter callback and
     * cleared on leaving.
     */
    var hiddenList = arrayListOf<String>()

    companion object {
        const val defaultValue = 0
    }

    /**
     * In selection mode, up only leaves that mode and returns false, so the screen stays open;
     * otherwise it closes the activity.
     */
    override fun onSupportNavigateUp(): Boolean {
        return if (selectionMode) {
            selectionMode = false
            updateSelectionMode()
            false
        } else {
            finish()
            super.onSupportNavigateUp()
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cash_flow_category)

        val toolbar = findViewById<Toolbar>(R.id.toolbarSubtitleTb)
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        actionBar?.apply {
            title = getString(R.string.category)
            subtitle = ""
            setDisplayHomeAsUpEnabled(true)
        }

        val refreshLayout = findViewById<SwipeRefreshLayout>(R.id.cashFlowCategoryRefreshSrl)
        // Refresh, scroll and observer handlers receive this activity, so they can reach its views
        // and fields.
        refreshLayout.setOnRefreshListener(CategoryRefreshListener(this))

        val recycleView = findViewById<RecyclerView>(R.id.cashFlowCategoryRv)
        recycleView.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))

        val transactionIncomeRadio = findViewById<RadioButton>(R.id.transactionIncomeRadio)
        // Switching between income and expense rebuilds the normal list from categoryData without
        // fetching again.
        transactionIncomeRadio.setOnClickListener { refreshAdapter() }

        val expenseRadio = findViewById<RadioButton>(R.id.transactionExpenseRadio)
        expenseRadio.setOnClickListener { refreshAdapter() }

        val layoutSv = findViewById<NestedScrollView>(R.id.cashFlowCategorySv)
        layoutSv.setOnScrollChangeListener(CategoryScrollListener(this))

        findViewById<FloatingActionButton>(R.id.addCategoryFab).setOnClickListener {
            CashFlowCategoryDialogFragment().show(supportFragmentManager, null)
        }

        // Both observers are registered before fetchCashFlowCategory below, so the fetched result
        // reaches them; the loading overlay is shown first.
        viewModel.categoryDataLazy.value.observe(this, CategoryDataObserver(this))
        viewModel.categoryNamesLazy.value.observe(this, CategoryResponseObserver(this))

        val loadingLayout = findViewById<RelativeLayout>(R.id.loadingRl)
        loadingLayout.setVisible()

        viewModel.cashFlowRepository.fetchCashFlowCategory()

        // A caller can pass "newCategory" as true to open the add-category dialog right away,
        // through the same click handler as the button.
        val new = intent.getBooleanExtra("newCategory", false)
        if (new) {
            findViewById<FloatingActionButton>(R.id.addCategoryFab).performClick()
        }

    }

    /**
     * Back first leaves selection mode, like up does, before any normal back handling.
     */
    override fun onBackPressed() {
        if (selectionMode) {
            selectionMode = false
            updateSelectionMode()
        } else {
            onBackPressedDispatcher.onBackPressed()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_cashflow_category, menu)
        // The menu is force-unwrapped, so a null menu throws here.
        selectAllItem = menu!!.findItem(R.id.itemSelectAll)
        saveItem = menu.findItem(R.id.itemSave)
        hideCategoryItem = menu.findItem(R.id.itemHideCategory)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.itemHideCategory -> {
                // Already in selection mode, the item is not handled and false is returned.
                return if (selectionMode) false else {
                    selectionMode = true
                    updateSelectionMode()
                    true
                }
            }
            R.id.itemSelectAll -> {

                // Select-all and save are only handled in selection mode; outside it they return
                // false.
                if (!selectionMode) return false
                val incomeRadio = findViewById<RadioButton>(R.id.transactionIncomeRadio)

                // Clears the selection when everything is selected, otherwise selects every category
                if (incomeRadio.isChecked) {
                    val size = hiddenList.size
                    val incomeList = viewModel.getCategoryData()?.incomeList

                    // Toggle decided by size only. With 5 income categories, a hidden list of 5 is
                    // cleared, and a hidden list of 3 is refilled with all 5 numbers. A null
                    // income list falls to the else branch and leaves the list empty.
                    if (incomeList != null && size == incomeList.size) {
                        hiddenList.clear()
                    } else {
                        // The list is changed in place rather than reassigned, so an adapter given
                        // this same list object sees the new contents when notifyDataSetChanged
                        // redraws it.
                        hiddenList.apply {
                            clear()
                            viewModel.getCategoryData()?.incomeList?.let {
                                for (category in it) {
                                    add(category.cashFlowCategoryNo)
                                }
                            }
                        }
                    }

                    adapter.notifyDataSetChanged()
                    return true

                } else {

                    val size = hiddenList.size
                    val expenseList = viewModel.getCategoryData()?.expenseList

                    // Same size-based toggle as the income branch, applied to the expense list.
                    if (expenseList != null && size == expenseList.size) {
                        hiddenList.clear()
                    } else {
                        hiddenList.apply {
                            clear()
                            viewModel.getCategoryData()?.expenseList?.let {
                                for (category in it) {
                                    add(category.cashFlowCategoryNo)
                                }
                            }
                        }
                    }

                    adapter.notifyDataSetChanged()
                    return true
                }

            }
            R.id.itemSave -> {

                if (!selectionMode) return false
                val incomeRadio = findViewById<RadioButton>(R.id.transactionIncomeRadio)

                // The radio state was fixed on entering selection mode, because the radio group is
                // hidden then, so the filter type matches the list the user edited.
                if (incomeRadio.isChecked) {
                    viewModel.cashFlowRepository.filterTransactions(CashFlowTransactionType.INCOME, hiddenList)
                } else {
                    viewModel.cashFlowRepository.filterTransactions(CashFlowTransactionType.EXPENSE, hiddenList)
                }

                // Leaving selection mode afterwards restores the normal screen and rebuilds the
                // non-selectable list.
                selectionMode = false
                updateSelectionMode()
                return true
            }
            else -> {
                return super.onOptionsItemSelected(item)
            }
        }
    }

    /**
     * Switches the screen between normal and selection layouts according to selectionMode. Callers
     * set the flag first and then call this.
     */
    fun updateSelectionMode() {

        val transactionTypeLabelTv: TextView = findViewById<TextView>(R.id.transactionTypeLabelTv)
        val transactionTypeRadioGroup: RadioGroup = findViewById<RadioGroup>(R.id.transactionTypeRadioGroup)
        val transactionIncomeRadio: RadioButton = findViewById<RadioButton>(R.id.transactionIncomeRadio)
        val categoryRecyclerView: RecyclerView = findViewById<RecyclerView>(R.id.cashFlowCategoryRv)
        val fab: FloatingActionButton = findViewById(R.id.addCategoryFab)
        val refreshLayout: SwipeRefreshLayout = findViewById<SwipeRefreshLayout>(R.id.cashFlowCategoryRefreshSrl)

        if (selectionMode) {

            selectAllItem.setVisible(true)
            saveItem.setVisible(true)
            hideCategoryItem.setVisible(false)

            // Swipe refresh, the type picker and the add button are disabled or hidden so the list
            // and type cannot change while categories are being chosen.
            refreshLayout.isEnabled = false
            transactionTypeLabelTv.setGone()
            transactionTypeRadioGroup.setGone()
            fab.hide()

            supportActionBar?.title = getString(R.string.hidden_categories)
            if (transactionIncomeRadio.isChecked) {
                // The hidden list is seeded from the view model's stored names for the checked
                // type. It is also passed to the adapter, so selection starts from the current
                // hidden categories.
                hiddenList = viewModel.getCategoryNames(CashFlowTransactionType.INCOME)
                supportActionBar?.subtitle = getString(R.string.income)
                adapter = createAdapter(viewModel.getCategoryData()?.incomeList ?: arrayListOf(), true, hiddenList)
            } else {
                hiddenList = viewModel.getCategoryNames(CashFlowTransactionType.EXPENSE)
                supportActionBar?.subtitle = getString(R.string.expense)
                adapter = createAdapter(viewModel.getCategoryData()?.expenseList ?: arrayListOf(), true, hiddenList)
            }

            categoryRecyclerView.adapter = adapter

        } else {

            selectAllItem.setVisible(false)
            saveItem.setVisible(false)
            hideCategoryItem.setVisible(true)

            refreshLayout.isEnabled = true
            transactionTypeLabelTv.setVisible()
            transactionTypeRadioGroup.setVisible()
            fab.show()

            supportActionBar?.title = getString(R.string.category)
            supportActionBar?.subtitle = ""

            // Clearing empties the selection before refreshAdapter builds a normal adapter, which
            // gets its own empty list.
            hiddenList.clear()
            refreshAdapter()
        }
    }

    /**
     * Builds an adapter over the given categories. isSelectable picks between the hide-selection
     * list and the normal editable list, and the listener feeds the adapter's actions back into
     * this activity.
     */
    fun createAdapter(
        categoryList: List<CashFlowCategory>,
        isSelectable: Boolean,
        hiddenList: ArrayList<String>
    ): CashFlowCategoryAdapter {
        return CashFlowCategoryAdapter(categoryList, isSelectable, hiddenList, object : CategoryActionListener {
            override fun onHiddenListChanged(hiddenList: ArrayList<String>) {
                // Replaces the activity's list with the adapter's, so select-all and save work on
                // the user's latest choice.
                this@CashFlowCategoryActivity.hiddenList = hiddenList
            }

            override fun onCategoryEdit(cashFlowCategory: CashFlowCategory) {

                val dialog = CashFlowCategoryDialogFragment()
                val bundle = Bundle()
                // The edit dialog gets the category serialized to JSON under "categoryData", while
                // the add button shows the same dialog without arguments.
                bundle.putString("categoryData", Gson().toJson(cashFlowCategory))
                dialog.arguments = bundle
                dialog.show(supportFragmentManager, null)
            }

            override fun onCategoryDelete(cashFlowCategory: CashFlowCategory) {
                val context: Context = this@CashFlowCategoryActivity
                val title = "${getString(R.string.delete)} ${cashFlowCategory.categoryName}"
                val dialogListener = object : DualActionListener {
                    override fun onPositive() {
                        val loadingLayout = findViewById<RelativeLayout>(R.id.loadingRl)
                        loadingLayout.setVisible()
                        // Shows the loading overlay and deletes by category number. Nothing is
                        // deleted unless the user confirms.
                        viewModel.cashFlowRepository.deleteCashFlowCategory(cashFlowCategory.cashFlowCategoryNo)
                    }

                    override fun onNegative() {

                    }
                }
                // Confirmation dialog: "yes" runs the positive action, "no" the negative one
                val builder = AlertDialog.Builder(context)
                builder.setTitle(title)
                builder.setMessage(context.getString(R.string.are_you_sure_you_want_to_delete_this_category))
                // Not cancelable, so the dialog closes only through yes or no; no does nothing.
                builder.setCancelable(false)
                builder.setPositiveButton(context.getString(R.string.yes)) { _, _ -> dialogListener.onPositive() }
                builder.setNegativeButton(context.getString(R.string.no)) { _, _ -> dialogListener.onNegative() }
                builder.create().show()
            }
        })
    }

    /**
     * Reads the categoryData field, not the view model. A null categoryData or list shows an
     * empty list. Each call builds a non-selectable adapter with a fresh empty hidden
     * list.
     */
    fun refreshAdapter() {
        // Any state other than income checked, including neither radio checked, shows the expense
        // list.
        adapter = if (findViewById<RadioButton>(R.id.transactionIncomeRadio).isChecked) {
            createAdapter(categoryData?.incomeList ?: arrayListOf(), false, arrayListOf())
        } else {
            createAdapter(categoryData?.expenseList ?: arrayListOf(), false, arrayListOf())
        }

        findViewById<RecyclerView>(R.id.cashFlowCategoryRv).adapter = adapter
    }
}
