/*
 * Fills the budget detail screen each time the observed Resource changes, but only after
 * AppHelper.handleResponseError returns true for it. A successful result is stored as
 * activity.budgetList, and the code derives activity.budgetStatus from it: 0 means active, 1 means
 * expired or void. It then fills the text views and computes the remaining amount. It rebuilds the
 * usage list and colours the status bar, action bar and app bar by that status. Last, it attaches
 * a UsageToggleListener, which later reads the same activity.budgetList.
 */
package app.budget.ui

import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.View
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.ext.Utils
import app.ext.ViewUtils
import app.ext.color
import app.ext.Resource
import app.feature.config.AppHelper
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.BudgetList
import co.evnero.bossemployee.module.budget.BudgetListDetailActivity
import com.google.android.material.appbar.AppBarLayout
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Date

/**
 * The date is formatted with dateFormat and used as "today" in the expiry check, so every emission
 * seen by one observer instance is compared against that same fixed date.
 */
class BudgetDetailObserver(private val activity: BudgetListDetailActivity, private val dateFormat: SimpleDateFormat, private val date: Date): Observer<Resource<*>?> {
    override fun onChanged(result: Resource<*>?) {
        // The loading overlay is hidden before the result is checked, so it also disappears when
        // the response is an error.
        ViewUtils.setGone(activity.findViewById<RelativeLayout>(R.id.loadingRl))

        if (AppHelper.handleResponseError(activity, result)) {
            // The cast requires the data to be a BudgetList, and every step below reads from this
            // stored copy.
            activity.budgetList = result!!.data!! as BudgetList

            // 0 = active, 1 = expired or void
            activity.budgetStatus = when {
                // If Current Date is more than expiredDate or activated void
                activity.budgetList.expiredDate.isNullOrEmpty() -> if (activity.budgetList.isVoid == "1") 1 else 0
                // A negative day count means expired; for example -3 gives 1, while 0 (same day)
                // stays 0 unless isVoid is "1", which forces 1 whatever the date.
                AppHelper.daysBetween(dateFormat.format(date), activity.budgetList.expiredDate!!).toInt() < 0 || activity.budgetList.isVoid == "1" -> {
                    1
                }
                else -> 0
            }

            // Read once here and reused by both colour branches below.
            val currentApi = Build.VERSION.SDK_INT

            // Show budget details
            activity.findViewById<TextView>(R.id.categoryNameTv).text = activity.budgetList.budgetCategoryName
            // The ID gets a leading hash; for example a budgetID of 42 displays as "#42".
            activity.findViewById<TextView>(R.id.budgetIdTv).text = StringBuilder().append("#")
                    .append(activity.budgetList.budgetID).toString()
            activity.findViewById<TextView>(R.id.employeeNameTv).text = activity.budgetList.employeeName
            activity.findViewById<TextView>(R.id.budgetNameTv).text = activity.budgetList.budgetName
            // Null or empty remarks display as "-".
            activity.findViewById<TextView>(R.id.remarkTv).text = if (activity.budgetList.remarks.isNullOrEmpty()) "-" else activity.budgetList.remarks
            // effectiveDate must be non-null here, otherwise the `!!` throws before any colours
            // are applied.
            activity.findViewById<TextView>(R.id.validDateTv).text = StringBuilder()
                    .append(activity.getString(R.string.active_on))
                    .append(" ")
                    .append(Utils.formatDayMonthYear(activity.budgetList.effectiveDate!!))
                    .toString()

            // A missing expiry date shows the never_expired text, which matches the status rule
            // that treats it as active unless void.
            activity.findViewById<TextView>(R.id.expiredDateTv).text = if (activity.budgetList.expiredDate.isNullOrEmpty()) {
                activity.getString(R.string.never_expired)
            } else {
                StringBuilder()
                        .append(activity.getString(R.string.expired))
                        .append(" ")
                        .append(Utils.formatDayMonthYear(activity.budgetList.expiredDate!!))
                        .toString()
            }

            // toBigDecimal parses the string exactly, and a non-numeric budgetAmount throws
            // NumberFormatException.
            val budgetAmount = activity.budgetList.budgetAmount!!.toBigDecimal()
            // A null or empty used amount counts as zero, so the remaining amount equals the full
            // budget.
            val usedAmount = if (activity.budgetList.usedAmount.isNullOrEmpty()) {
                BigDecimal.ZERO
            } else {
                activity.budgetList.usedAmount!!.toBigDecimal()
            }
            // BigDecimal keeps the larger scale; for example "1000.00" minus "250.5" gives 749.50.
            // The result goes negative if usage exceeds the budget.
            val remainingBudget = budgetAmount.subtract(usedAmount)
            activity.findViewById<TextView>(R.id.remainingBudgetTv).text = AppHelper.formatCurrency(activity, remainingBudget.toString())
            activity.findViewById<TextView>(R.id.startingBudgetTv).text = AppHelper.formatCurrency(activity, activity.budgetList.budgetAmount!!.toBigDecimal().toString())
            // The first list uses the server's order, and budgetUsage must be non-null here.
            activity.findViewById<RecyclerView>(R.id.usageRv).adapter = activity.createUsageAdapter(activity.budgetList.budgetUsage!!)

            // Handle View
            activity.window.apply {
                // Both flag changes are needed for statusBarColor below to be drawn instead of a
                // translucent bar.
                clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            }

            // budgetStatus can only be 0 or 1 here, because the when above produces nothing else.
            when (activity.budgetStatus) {
                // Active
                0 -> {
                    // Finally change the color
                    if (currentApi >= Build.VERSION_CODES.M) {
                        // The light-status-bar flag exists only from API 23; clearing it keeps the
                        // status bar icons light on the coloured background.
                        activity.window.apply {
                            statusBarColor = ContextCompat.getColor(activity, R.color.colorPrimary)
                            decorView.systemUiVisibility = decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
                        }
                    }
                    // This requires the activity to have a support action bar, since `!!` throws
                    // otherwise.
                    activity.supportActionBar!!.setBackgroundDrawable(ColorDrawable(activity.color(R.color.colorPrimary)))
                    activity.findViewById<AppBarLayout>(R.id.appBar).setBackgroundColor(activity.color(R.color.colorPrimary))
                    activity.findViewById<TextView>(R.id.employeeNameTv).setTextColor(activity.color(R.color.colorPrimaryLight))
                    activity.findViewById<TextView>(R.id.validDateTv).setTextColor(activity.color(R.color.colorPrimaryLight))
                    activity.findViewById<TextView>(R.id.expiredDateTv).setTextColor(activity.color(R.color.colorPrimaryLight))
                }
                // Expired or void
                1 -> {
                    // Finally change the color
                    if (currentApi >= Build.VERSION_CODES.M) {
                        activity.window.apply {
                            // The same steps as the active branch, with gray colours marking an
                            // expired or void budget.
                            statusBarColor = ContextCompat.getColor(activity, R.color.colorGray)
                            decorView.systemUiVisibility = decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
                        }
                    }
                    activity.supportActionBar!!.setBackgroundDrawable(ColorDrawable(activity.color(R.color.colorGray)))
                    activity.findViewById<AppBarLayout>(R.id.appBar).setBackgroundColor(activity.color(R.color.colorGray))
                    activity.findViewById<TextView>(R.id.employeeNameTv).setTextColor(activity.color(R.color.colorLightGray))
                    activity.findViewById<TextView>(R.id.validDateTv).setTextColor(activity.color(R.color.colorLightGray))
                    activity.findViewById<TextView>(R.id.expiredDateTv).setTextColor(activity.color(R.color.colorLightGray))
                }
            }

            // onClick Latest or Oldest
            activity.findViewById<TextView>(R.id.latestTv).setOnClickListener(UsageToggleListener(activity))
        }
    }

}
