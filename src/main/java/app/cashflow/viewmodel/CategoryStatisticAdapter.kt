/*
 * Renders one row per category statistic in a RecyclerView. Each row shows the category name, an
 * income or expense subtitle, a formatted amount and a colour swatch. The list is fixed when the
 * adapter is built, and the item count follows its size. There is a single view type, so every
 * holder is a StatisticViewHolder.
 */
package app.cashflow.viewmodel

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ext.setVisible
import app.feature.config.AppHelper
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.CashFlowCategoryStatistic
import co.evnero.bossemployee.helper.enums.CashFlowTransactionType
import kotlin.math.abs

class CategoryStatisticAdapter(
    private val context:Context,
    private val statistics:List<CashFlowCategoryStatistic>
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int = statistics.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only builds StatisticViewHolder.
        val statisticViewHolder = holder as StatisticViewHolder
        val appHelper = AppHelper
        val statistic = statistics[position]
        statisticViewHolder.keyText.text = statistic.categoryName
        
        val transactionType = statistic.transactionType
        // Only the income value gets the green income styling. Any other transactionType string is
        // shown as an expense.
        if(CashFlowTransactionType.INCOME.value.toString() == transactionType){
            statisticViewHolder.subtitleText.text =
                context.getString(R.string.income)
            statisticViewHolder.subtitleText.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.colorGreen
                )
            )
            statisticViewHolder.valueText.text =
                appHelper.formatCurrency(context, statistic.amount)
            
        }else{
            statisticViewHolder.subtitleText.text =
                context.getText(R.string.expense)
            statisticViewHolder.subtitleText.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.colorRed
                )
            )
            // Expenses show the absolute amount after a "- " prefix, so a negative stored amount
            // gets a single minus. For example, "-2500" becomes 2500.0, its string "2500.0" is
            // formatted, and "- " is put in front.
            statisticViewHolder.valueText.text =
                StringBuilder().apply {
                    append("- ")
                    append(
                        abs(statistic.amount.toDouble()).let {
                            appHelper.formatCurrency(
                                context,
                                it.toString()
                            )
                        }
                    )
                }.toString()
        }
        
        // parseColor throws IllegalArgumentException unless hexColor is a colour string it
        // accepts, such as "#RRGGBB".
        statisticViewHolder.colorCard.setCardBackgroundColor(Color.parseColor(statistic.hexColor))
        statisticViewHolder.colorCard.setVisible()
        statisticViewHolder.subtitleText.setVisible()
        
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflated with attachToRoot set to false because RecyclerView attaches the row itself.
        val layout = LayoutInflater.from(parent.context).inflate(R.layout.layout_list_cashflow_statistic, parent, false)
        return StatisticViewHolder(layout)
    }
    
    /**
     * Each !! fails at once if layout_list_cashflow_statistic lacks one of these ids.
     */
    class StatisticViewHolder(v:View): RecyclerView.ViewHolder(v){
        val keyText: TextView = v.findViewById<TextView>(R.id.cashFlowStatisticKeyTv)!!
        val valueText: TextView = v.findViewById<TextView>(R.id.cashFlowStatisticValueTv)!!
        val colorCard: CardView = v.findViewById<CardView>(R.id.cashFlowStatisticColorCv)!!
        val subtitleText: TextView = v.findViewById<TextView>(R.id.cashFlowStatisticSubtitleTv)!!
    }
    
}
