/*
 * Forwards a click on a statistic row to the adapter's StatisticListener, along with the statistic
 * that row was bound to.
 */
package app.cashflow.period.listener

import android.view.View
import co.evnero.bossemployee.data.response.CashFlowPeriodStatistic

class StatisticClickListener @JvmOverloads constructor(
    private val adapter: StatisticAdapter,
    private val statistic: CashFlowPeriodStatistic
) : View.OnClickListener {

    override fun onClick(v: View?) {
        adapter.listener.onStatisticClick(statistic)
    }

}
