/*
 * Callback that receives the period statistic whose row the user tapped.
 */
package app.cashflow.period.listener

import co.evnero.bossemployee.data.response.CashFlowPeriodStatistic

interface StatisticListener {

    fun onStatisticClick(statistic: CashFlowPeriodStatistic)

}
