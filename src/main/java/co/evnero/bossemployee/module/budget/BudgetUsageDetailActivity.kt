/*
 * Shows one budget usage entry and the budget it draws from, both passed to the activity as JSON
 * strings in the intent extras and parsed with Gson in onCreate. onCreate fills the amounts,
 * dates, text fields and attachment image, then styles a status section from requestStatusID. For
 * any other status it hides that section and attaches the delete listener instead. The view
 * model's history LiveData is observed through DeleteResultObserver, and the toolbar info item
 * opens a dialog that recomputes the remaining budget from the same budgetList.
 */
package co.evnero.bossemployee.module.budget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.BudgetList
import co.evnero.bossemployee.data.response.BudgetUsage
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.Gson
import app.budget.ui.DeleteResultObserver
import app.budget.ui.DeleteUsageClickListener
import app.budget.ui.DismissClickListener
import app.budget.ui.ImageViewerClickListener
import app.budget.viewmodel.BudgetHistoryViewModel
import app.util.ui.AppUiUtils
import app.ext.Utils
import app.ext.ViewUtils
import app.ext.color
import app.ext.convertDateTimeFormat
import app.ext.getRequestManager
import app.ext.hiddenKeyboard
import app.feature.config.AppHelper
import com.akexorcist.localizationactivity.ui.LocalizationActivity
import kotlinx.android.synthetic.main.activity_budget_usage_detail.*
import kotlinx.android.synthetic.main.layout_budget_usage_info_dialog.budgetNameTv
import kotlinx.android.synthetic.main.layout_budget_usage_info_dialog.categoryTv
import kotlinx.android.synthetic.main.layout_budget_usage_info_dialog.createOnTv
import kotlinx.android.synthetic.main.layout_budget_usage_info_dialog.createdByTv
import kotlinx.android.synthetic.main.layout_budget_usage_info_dialog.descriptionTv
import kotlinx.android.synthetic.main.layout_budget_usage_info_dialog.employeeNameTv
import kotlinx.android.synthetic.main.layout_budget_usage_info_dialog.expiredDateTv
import kotlinx.android.synthetic.main.layout_budget_usage_info_dialog.remainingBudgetTv
import kotlinx.android.synthetic.main.layout_budget_usage_info_dialog.validDateTv
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.math.BigDecimal

class BudgetUsageDetailActivity : LocalizationActivity() {

    /**
     * One Gson instance serves both extras, BUDGET_USAGE and BUDGET_LIST.
     */
    private val gson = Gson()

    lateinit var budgetUsage: BudgetUsage
    /**
     * Assigned only inside the extras branch of onCreate, and onOptionsItemSelected reads it again
     * when the info dialog is built.
     */
    lateinit var budgetList: BudgetList

    /**
     * Koin resolves this lazily on first access, which happens at the observe call at the end of
     * onCreate.
     */
    val viewModel: BudgetHistoryViewModel by viewModel()

    override fun onSupportNavigateUp(): Boolean {
        // The keyboard is hidden before the up navigation runs, so it does not stay open over the
        // previous screen.
        hiddenKeyboard()
        return super.onSupportNavigateUp()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lay the content out behind the transparent status bar
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        // With a transparent bar and the layout flags above, the toolbar and content are drawn
        // under the status bar area.
        window.statusBarColor = ContextCompat.getColor(this, android.R.color.transparent)
        setContentView(R.layout.activity_budget_usage_detail)
        setSupportActionBar(this.toolbarBudgetRequest)
        supportActionBar!!.run {
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_arrow_back_white)
        }
        // The behavior is fetched only for its check: this throws IllegalArgumentException unless
        // detailCv is a CoordinatorLayout child with a BottomSheetBehavior, and the returned value
        // is discarded.
        BottomSheetBehavior.from(this.detailCv)
        this.detailCv.setBackgroundResource(R.drawable.sheet_dialog)
        val bundle = intent.extras
        if (bundle != null) {
            budgetUsage = gson.fromJson(bundle.getString("BUDGET_USAGE"), BudgetUsage::class.java)
            val budgetListStr = bundle.getString("BUDGET_LIST")
            // An absent or empty BUDGET_LIST extra falls back to the budgetInfo embedded in the
            // usage, which must then be non-null.
            budgetList = if (budgetListStr.isNullOrEmpty()) budgetUsage.budgetInfo!!
            else gson.fromJson(budgetListStr, BudgetList::class.java)

            supportActionBar!!.title = budgetList.budgetName

            // The usage amount goes through BigDecimal and back to a string before the currency
            // formatting.
            usageAmountTv.text = AppHelper.formatCurrency(
                this,
                BigDecimal(budgetUsage.budgetAmount!!).toString()
            )

            val budgetAmount = budgetList.budgetAmount
            val budgetAmountBigDecimal = budgetAmount!!.toBigDecimal()
            // A null or empty usedAmount counts as zero, so the remaining amount is the full
            // budget; for example, budget "1000" with used "250" gives 750, and with no used
            // amount gives 1000.
            val usedAmountBigDecimal = if (budgetList.usedAmount.isNullOrEmpty()) BigDecimal.ZERO
            else {
                val usedAmount = budgetList.usedAmount
                usedAmount!!.toBigDecimal()
            }
            val remainingAmount : BigDecimal? = budgetAmountBigDecimal.subtract(usedAmountBigDecimal)
            amountRemainingTv.text = AppHelper.formatCurrency(
                this,
                remainingAmount.toString()
            )

            requestByTv.text = budgetUsage.employeeName
            // forDate is required here, and the !! throws if the usage JSON lacks it.
            requestOnTv.text = Utils.formatDayMonthYear(budgetUsage.forDate!!)
            usageCategoryTv.text = budgetUsage.budgetCategoryName
            descriptionTv.text = if (budgetUsage.description.isNullOrEmpty()) "-" else budgetUsage.description
            setStatusByTv.text = budgetUsage.validatedBy
            // An empty validation date leaves the field blank, while description and remarks fall
            // back to "-".
            setStatusOnTv.text =
                if (budgetUsage.validatedOn.isNullOrEmpty()) "" else budgetUsage.validatedOn!!.convertDateTimeFormat()
            remarksTv.text = if (budgetUsage.remarks.isNullOrEmpty()) "-" else budgetUsage.remarks

            // Without a media path the frame shown is budgetFl and the image view is hidden, and
            // the reverse happens when a path exists.
            if (budgetUsage.fullMediaPath.isNullOrEmpty()) {
                ViewUtils.setVisible(budgetFl)
                ViewUtils.setGone(budgetIv)
            } else {
                ViewUtils.setGone(budgetFl)
                ViewUtils.setVisible(budgetIv)
                // The image is loaded from fullMediaPath, with the no-image drawable as its
                // placeholder, and the click listener is attached only in this branch.
                getRequestManager(this).load(budgetUsage.fullMediaPath).placeholder(R.drawable.img_emptystate_noimage)
                    .into(this.budgetIv)
                budgetIv.setOnClickListener(ImageViewerClickListener(this))
            }
            // Status "3" gets the rejected labels with red styling and "2" gets the approved
            // labels with green styling. Any other value, including null, takes the else branch.
            when (budgetUsage.requestStatusID) {
                "3" -> {
                    ViewUtils.setVisible(statusLl)
                    approvedByLabelTv.text = getString(R.string.rejected_by)
                    approvedOnLabelTv.text = getString(R.string.rejected_on)
                    statusTv.text = getString(R.string.rejected)
                    statusFl.setBackgroundResource(R.drawable.background_red_light)
                    statusLl.setBackgroundColor(color(R.color.colorRed))
                    statusTv.setTextColor(color(R.color.colorRed))
                    statusTv.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_setinactive,
                        0,
                        0,
                        0
                    )
                }
                "2" -> {
                    ViewUtils.setVisible(statusLl)
                    approvedByLabelTv.text = getString(R.string.approved_by)
                    approvedOnLabelTv.text = getString(R.string.approved_on)
                    statusTv.text = getString(R.string.approved)
                    statusFl.setBackgroundResource(R.drawable.background_green)
                    statusLl.setBackgroundColor(color(R.color.colorGreen2))
                    statusTv.setTextColor(color(R.color.colorGreen))
                    statusTv.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_enable_green,
                        0,
                        0,
                        0
                    )
                }

                else -> {
                    // In this branch the status views and swipe hint are hidden and setStatusLl is
                    // shown. This is the only path that wires the delete button.
                    ViewUtils.setGone(statusLl)
                    ViewUtils.setGone(statusFl)
                    ViewUtils.setGone(swipeUpTv)
                    ViewUtils.setVisible(setStatusLl)
                    deleteBt.setOnClickListener(DeleteUsageClickListener(this))
                }
            }
        }
        // This runs whether or not extras were present, and the observer is bound to this
        // activity's lifecycle.
        viewModel.history.observe(this, DeleteResultObserver(this))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_budget_usage, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.itemInfo -> {
                val view = LayoutInflater.from(this).inflate(R.layout.layout_budget_usage_info_dialog, null)
                // run returns the AlertDialog from show(), and the dialog's views are looked up
                // only after show(), once its content view exists.
                val dialog = AlertDialog.Builder(this).run {
                    setView(view)
                    setTitle(R.string.budget_info)
                    setNegativeButton(getString(R.string.close), DismissClickListener)
                    show()
                }
                dialog.budgetNameTv.text = budgetList.budgetName
                dialog.descriptionTv.text = if (budgetList.remarks.isNullOrEmpty()) "-" else budgetList.remarks
                dialog.categoryTv.text = budgetList.budgetCategoryName
                dialog.employeeNameTv.text = budgetList.employeeName
                val budgetAmount = budgetList.budgetAmount
                // The remaining amount is computed the same way as in onCreate, with budgetAmount
                // required and an empty usedAmount treated as zero.
                val budgetAmountBigDecimal = budgetAmount!!.toBigDecimal()
                val usedAmountBigDecimal =
                    if (budgetList.usedAmount.isNullOrEmpty()) BigDecimal.valueOf(0) else {
                        val usedAmount = budgetList.usedAmount
                        usedAmount!!.toBigDecimal()
                    }
                val remainingAmount = budgetAmountBigDecimal.subtract(usedAmountBigDecimal)
                dialog.remainingBudgetTv.text = AppHelper.formatCurrency(
                    this,
                    remainingAmount.toString()
                )
                dialog.validDateTv.text = Utils.formatDayMonthYear(budgetList.effectiveDate!!)
                // A missing expiry date is shown as the never-expired string instead of a
                // formatted date.
                dialog.expiredDateTv.text = if (budgetList.expiredDate.isNullOrEmpty()) getString(R.string.never_expired)
                else Utils.formatDayMonthYear(budgetList.expiredDate!!)
                // createdOn and effectiveDate use !!, so the dialog throws if the budget JSON
                // lacks either.
                dialog.createOnTv.text = budgetList.createdOn!!.convertDateTimeFormat()
                dialog.createdByTv.text = budgetList.createdBy
            }
        }
        // super is returned even after the info item is handled, and the home-up item is left to
        // the superclass, which leads to onSupportNavigateUp.
        return super.onOptionsItemSelected(item)
    }
}
