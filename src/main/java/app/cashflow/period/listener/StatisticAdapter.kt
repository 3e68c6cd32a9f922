/*
 * RecyclerView adapter for cash flow period statistics. Each row shows a label built from the
 * row's number or dates according to the format, plus the sum of income and expense as currency.
 * Tapping a row passes its statistic to the listener through StatisticClickListener.
 */
package app.cashflow.period.listener

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ext.formatDayMonthYear
import app.ext.convertMonthYearFormat as formatMonthYear
import app.feature.config.AppHelper
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.CashFlowPeriodStatistic
import co.evnero.bossemployee.helper.enums.CashFlowTransactionFormat
import java.math.BigDecimal

class StatisticAdapter @JvmOverloads constructor(
    val context: Context,
    val statistics: List<CashFlowPeriodStatistic>,
    val format: CashFlowTransactionFormat,
    val listener: StatisticListener
) : RecyclerView.Adapter<StatisticAdapter.StatisticViewHolder>() {

    override fun getItemCount(): Int = statistics.size

    override fun onBindViewHolder(holder: StatisticViewHolder, position: Int) {
        val statistic = statistics[position]
        // Rows are one step finer than the chosen period: months of a year, weeks of a month, days
        // of a week; a daily list shows the row number as it came.
        val key = when (format) {
            CashFlowTransactionFormat.DAILY -> statistic.no
            CashFlowTransactionFormat.ANNUALLY -> statistic.no.formatMonthYear()
            CashFlowTransactionFormat.MONTHLY -> "${context.getString(R.string.week)} ${statistic.no} (${statistic.fromDate.formatDayMonthYear()} - ${statistic.toDate.formatDayMonthYear()})"
            CashFlowTransactionFormat.WEEKLY -> statistic.fromDate.formatDayMonthYear()
        }
        holder.keyView.text = key
        // Income and expense are parsed as decimal strings, and a non-numeric value makes
        // BigDecimal throw. For example, income 500 and expense -700 give -200, whose absolute
        // value goes through Double and is formatted as "200.0". A positive total keeps its
        // BigDecimal text, such as "200".
        val total = BigDecimal(statistic.income).add(BigDecimal(statistic.expense))
        // A negative balance is shown as "- " followed by its absolute value
        if (total < BigDecimal.valueOf(0L))
            holder.valueView.text = "- ${
            AppHelper.formatCurrency(context, Math.abs(total.toDouble()).toString())
            }"
        else
            holder.valueView.text = AppHelper.formatCurrency(context, total.toString())
        // Each bind attaches a new listener, so a recycled row reports the statistic now bound to
        // it.
        holder.itemView.setOnClickListener(StatisticClickListener(this, statistic))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StatisticViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_list_cashflow_statistic, parent, false)
        return StatisticViewHolder(view)
    }

    class StatisticViewHolder(view: View): RecyclerView.ViewHolder(view) {

        /**
         * The !! makes a row layout that lacks this id fail when the holder is created.
         */
        val keyView: TextView = view.findViewById<TextView>(R.id.cashFlowStatisticKeyTv)!!
        val valueView: TextView = view.findViewById<TextView>(R.id.cashFlowStatisticValueTv)!!

    }

}
