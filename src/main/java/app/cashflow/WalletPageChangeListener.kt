package app.cashflow

import androidx.viewpager.widget.ViewPager
import co.evnero.bossemployee.module.cashflow.CashFlowActivity

/**
 * Makes the wallet paged to the current one and shows its transactions.
 */
class WalletPageChangeListener(private val activity: CashFlowActivity) : ViewPager.SimpleOnPageChangeListener() {
    override fun onPageSelected(position: Int) {
        activity.currentWalletIndex = position
        activity.loadTransactions()
    }
}
