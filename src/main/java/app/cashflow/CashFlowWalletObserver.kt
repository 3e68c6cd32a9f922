/*
 * Handles each wallet dashboard response for the cash-flow screen. It first stops the refresh
 * spinner and hides the loading overlay, then shows any error message in a dialog. On success with
 * wallets, it rebuilds the wallet pager, restores the selected wallet and loads transactions. It
 * then runs the shortcut named by the activity's favoritesFeature and finishes the activity after
 * it. On success with a null or empty list, it opens the non-cancelable intro sheet instead. Every
 * piece of state it touches belongs to the activity.
 */
package app.cashflow

import android.content.Context
import android.content.Intent
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ext.setGone
import app.ext.Resource
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.CashFlowDashboard
import co.evnero.bossemployee.helper.enums.FavoritesFeature
import co.evnero.bossemployee.helper.lib.NoSwipePager
import co.evnero.bossemployee.module.cashflow.CashFlowActivity
import co.evnero.bossemployee.module.cashflow.category.CashFlowCategoryActivity
import co.evnero.bossemployee.module.cashflow.statistic.category.CashFlowCategoryStatisticActivity
import co.evnero.bossemployee.module.cashflow.statistic.period.CashFlowPeriodStatisticActivity
import com.google.android.material.floatingactionbutton.FloatingActionButton

/**
 * T is unchecked: onChanged casts each value to Resource<List<CashFlowDashboard>>?, so this
 * observer must only be attached to data of that type.
 */
class CashFlowWalletObserver<T>(private val activity: CashFlowActivity) : Observer<T> {

    override fun onChanged(t: T) {
        val data = t as Resource<List<CashFlowDashboard>>?
        activity.findViewById<SwipeRefreshLayout>(R.id.cashFlowRefreshSrl)
            .setRefreshing(false)
        activity.findViewById<RelativeLayout>(R.id.loadingRl).setGone()
        val context: Context = activity
        // A response is handled only if it carries data or an error; an error message is shown in a dialog
        val isSuccess = if (data != null && (data.data != null || data.error != null)) {
            if (data.errorMessage == null) {
                true
            } else {
                val message = data.errorMessage
                    ?: context.getString(R.string.failed_to_retrieve_data)
                val builder = AlertDialog.Builder(context)
                builder.setTitle(R.string.request_error)
                builder.setMessage(message)
                builder.setPositiveButton(R.string.close, null).show()
                false
            }
        } else {
            false
        }
        if (isSuccess) {
            // The old wallets are cleared before the list is checked, so an empty response leaves
            // the activity with no wallets.
            activity.wallets.clear()
            if (!data!!.data.isNullOrEmpty()) {
                activity.wallets = ArrayList(data.data!!)
                // The adapter is created only after wallets is replaced with a fresh copy of the
                // response list.
                activity.walletAdapter = activity.createWalletAdapter()

                // Show the wallets in the pager
                activity.findViewById<NoSwipePager>(R.id.walletsViewPager).adapter =
                    activity.walletAdapter
                // Setting the limit to the wallet count keeps every wallet page alive; for
                // example, 3 wallets give a limit of 3.
                activity.findViewById<NoSwipePager>(R.id.walletsViewPager).offscreenPageLimit =
                    activity.wallets.size
                activity.setControlsEnabled(true)
                activity.findViewById<NoSwipePager>(R.id.walletsViewPager).addOnPageChangeListener(
                    WalletPageChangeListener(activity)
                )
                // Restoring currentWalletIndex after the adapter is set keeps the previously
                // selected wallet selected across reloads.
                activity.findViewById<NoSwipePager>(R.id.walletsViewPager).currentItem =
                    activity.currentWalletIndex
                activity.loadTransactions()

                // Each listed feature triggers its shortcut: a FAB click, an options-menu item or
                // a new activity. If optionsMenu is null or lacks the item, the method returns
                // here and the activity is not finished.
                when(activity.favoritesFeature) {
                    FavoritesFeature.CREATE_CASH_FLOW_TRANSACTION -> {
                        activity.findViewById<FloatingActionButton>(R.id.addTransactionFab).performClick()
                    }
                    FavoritesFeature.CASH_FLOW_IMPORTANT_TRANSACTION -> {
                        activity.onOptionsItemSelected(activity.optionsMenu?.findItem(R.id.itemImportantTransaction) ?: return)
                    }
                    FavoritesFeature.CASH_FLOW_EXPORT_DATA -> {
                        activity.onOptionsItemSelected(activity.optionsMenu?.findItem(R.id.itemExport) ?: return)
                    }
                    FavoritesFeature.CASH_FLOW_TRANSACTION_CATEGORY -> {
                        activity.onOptionsItemSelected(activity.optionsMenu?.findItem(R.id.itemCategory) ?: return)
                    }
                    FavoritesFeature.CREATE_CASH_FLOW_CATEGORY -> {
                        activity.startActivity(Intent(activity, CashFlowCategoryActivity::class.java)
                            .putExtra("newCategory", true)
                        )
                    }
                    FavoritesFeature.CASH_FLOW_PERIOD_STATISTIC -> {
                        activity.startActivity(Intent(activity, CashFlowPeriodStatisticActivity::class.java))
                    }
                    FavoritesFeature.CASH_FLOW_CATEGORY_STATISTIC -> {
                        activity.startActivity(Intent(activity, CashFlowCategoryStatisticActivity::class.java))
                    }
                    else -> return
                }
                // This check is reached only after one of the seven listed shortcuts has run.
                if (activity.favoritesFeature != FavoritesFeature.CASH_FLOW_DASHBOARD) {
                    activity.finish()
                }
            } else {
                val bottomSheet =
                    CashFlowIntroBottomSheet()
                // Not cancelable, so a back press or an outside tap cannot close the sheet; only
                // its own dismiss call does.
                bottomSheet.isCancelable = false
                bottomSheet.show(activity.supportFragmentManager, null)
            }
        }
    }

}
