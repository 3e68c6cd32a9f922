/*
 * Shows a popup menu of reporting formats, anchored to the clicked view and aligned to its end.
 * Choosing annual, daily, monthly or weekly switches the activity's format through
 * changeTransactionFormat and relabels the format text, but only when the choice differs from the
 * current format. After any menu click, statistics are requested again with the activity's filters
 * and whatever format the activity then holds.
 */
package app.cashflow.period.listener

import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.PopupMenu
import co.evnero.bossemployee.R
import co.evnero.bossemployee.helper.enums.CashFlowTransactionFormat
import co.evnero.bossemployee.module.cashflow.statistic.period.CashFlowPeriodStatisticActivity

class FormatMenuClickListener(private val activity: CashFlowPeriodStatisticActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        val menu = PopupMenu(activity, v)
        menu.setOnMenuItemClickListener(object: PopupMenu.OnMenuItemClickListener {
            override fun onMenuItemClick(item: MenuItem?): Boolean {
                // A null item, or an id outside these four, matches no branch and leaves the
                // format and label as they were.
                when(item?.itemId) {
                    R.id.itemAnnually -> {
                        if (activity.transactionFormat != CashFlowTransactionFormat.ANNUALLY) {
                            activity.changeTransactionFormat(CashFlowTransactionFormat.ANNUALLY)
                            activity.findViewById<TextView>(R.id.cashFlowPeriodStatsFormatTv).text = activity.getString(R.string.annually)
                        }
                    }

                    R.id.itemDaily -> {
                        if (activity.transactionFormat != CashFlowTransactionFormat.DAILY) {
                            activity.changeTransactionFormat(CashFlowTransactionFormat.DAILY)
                            activity.findViewById<TextView>(R.id.cashFlowPeriodStatsFormatTv).text = activity.getString(R.string.daily)
                        }
                    }

                    R.id.itemMonthly -> {
                        if (activity.transactionFormat != CashFlowTransactionFormat.MONTHLY) {
                            activity.changeTransactionFormat(CashFlowTransactionFormat.MONTHLY)
                            activity.findViewById<TextView>(R.id.cashFlowPeriodStatsFormatTv).text = activity.getString(R.string.monthly)
                        }
                    }

                    R.id.itemWeekly -> {
                        if (activity.transactionFormat != CashFlowTransactionFormat.WEEKLY) {
                            activity.changeTransactionFormat(CashFlowTransactionFormat.WEEKLY)
                            activity.findViewById<TextView>(R.id.cashFlowPeriodStatsFormatTv).text = activity.getString(R.string.weekly)
                        }
                    }
                }

                // This request runs even when no branch changed anything, so picking the monthly
                // format while it is already active still reloads. No loading overlay is shown
                // here, unlike in the date, wallet and category listeners.
                activity.viewModel.loadStatistics(
                    activity.fromDate,
                    activity.toDate,
                    activity.selectedWallets,
                    if (activity.transactionType == "-1") null else activity.transactionType,
                    if (activity.transactionType == "-1") null else activity.selectedCategories,
                    activity.transactionFormat.value
                )

                // Returning true tells PopupMenu the click was handled.
                return true
            }

        })
        // The listener is attached before inflating; both only need to happen before show.
        menu.inflate(R.menu.menu_cashflow_transaction_format)
        menu.gravity = Gravity.END
        menu.show()
    }
}
