/*
 * Binds a list of period summaries to cards that show each period's label, income and expense,
 * tinting closed periods and making each info card export its own period when tapped. The single
 * format given to the adapter decides how every row is labelled: the week line appears only for
 * WEEKLY, and the format's ordinal turns the period name into a month name, a short date range, or
 * leaves it raw. Each bind attaches a new CashFlowClickListener that holds this adapter and the
 * bound item, so a tap reads the adapter's format and listener at click time. Income and expense
 * go through AppHelper.formatCurrency with the adapter's context.
 */
package app.ui.cashflow.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.cashflow.CashFlowActionListener
import app.ext.convertDateMonthFormat as formatDateMonthShort
import app.ext.setGone as gone
import app.ext.setVisible as visible
import app.feature.config.AppHelper
import app.model.payload.PeriodSummary
import co.evnero.bossemployee.R
import co.evnero.bossemployee.helper.enums.CashFlowTransactionFormat

class CashFlowTransactionAdapter(val context: Context, val format: CashFlowTransactionFormat, val items: List<PeriodSummary>, val listener: CashFlowActionListener) : RecyclerView.Adapter<CashFlowTransactionAdapter.CashFlowViewHolder>(){

    class CashFlowViewHolder(view: View): RecyclerView.ViewHolder(view) {
        val weekNameView = view.findViewById(R.id.transactionWeekNameTv) as TextView
        val periodCard = view.findViewById(R.id.transactionPeriodCardLayout) as CardView
        val periodNameView = view.findViewById(R.id.transactionPeriodNameTv) as TextView
        val infoCard = view.findViewById(R.id.transactionInfoCardLayout) as CardView
        val incomeView = view.findViewById(R.id.transactionIncomeAmountTv) as TextView
        val expenseView = view.findViewById(R.id.transactionExpenseAmountTv) as TextView
        /**
         * Read once when the holder is created, so a recycled holder that was tinted for a closed
         * period can be set back to the layout's own card colour.
         */
        val defaultPeriodCardColor = periodCard.cardBackgroundColor
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CashFlowTransactionAdapter.CashFlowViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_list_cashflow_transaction, parent, false)
        return CashFlowViewHolder(view)
    }

    override fun onBindViewHolder(holder: CashFlowTransactionAdapter.CashFlowViewHolder, position: Int) {
        val item = items[position]

        if (format == CashFlowTransactionFormat.WEEKLY) {
            holder.weekNameView.visible()
            // Parsing and printing again drops leading zeros, so "03" becomes "3"; a period name
            // that is not an integer throws NumberFormatException here.
            val weekNo = Integer.parseInt(item.periodName).toString()
            // The teens are checked before the last digit, so 11 gives 11th, 12 gives 12th, 21
            // gives 21st, 3 gives 3rd and 112 gives 112th.
            val suffix =  if (weekNo.endsWith("11") || weekNo.endsWith("12") || weekNo.endsWith("13")) "th" else if (weekNo.endsWith("1")) "st" else if (weekNo.endsWith("2")) "nd" else if (weekNo.endsWith("3")) "rd" else "th"
            holder.weekNameView.text = weekNo+suffix+" Week"
        } else {
            holder.weekNameView.gone()
        }
        // Ordinal 1 shows a month name, ordinal 2 a date range, others the raw period name
        holder.periodNameView.text =
            when(format.ordinal) {
                // Month numbers outside 1 to 12 fall through to an empty label rather than
                // failing.
                1 -> when(Integer.parseInt(item.periodName)){
                    1 -> "January"
                    2 -> "February"
                    3 -> "March"
                    4 -> "April"
                    5 -> "May"
                    6 -> "June"
                    7 -> "July"
                    8 -> "August"
                    9 -> "September"
                    10 -> "October"
                    11 -> "November"
                    12 -> "December"
                    else -> ""
                }
                // Both dates go through the same short date-month formatter and are joined with a
                // dash.
                2 -> "${item.fromDate.formatDateMonthShort()} - ${item.toDate.formatDateMonthShort()}"
                else -> item.periodName
            }
        holder.incomeView.text = AppHelper.formatCurrency(context, item.income)
        holder.expenseView.text = AppHelper.formatCurrency(context, item.expense)

        // Both branches set the colour because holders are reused; without the else, a closed
        // period's colour would stay on an open period bound later.
        if (item.isClosed)
            holder.periodCard.setCardBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary))
        else
            holder.periodCard.setCardBackgroundColor(holder.defaultPeriodCardColor)
        // A new listener on every bind keeps the click tied to the item now shown, not to one the
        // holder showed before.
        holder.infoCard.setOnClickListener(CashFlowClickListener(this, item))
    }
}
