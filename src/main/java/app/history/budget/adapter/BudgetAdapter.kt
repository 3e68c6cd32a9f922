/*
 * Turns a fixed list of Budget records into rows of the budget history list, one row per item.
 * Each bind fills a BudgetViewHolder with the budget's id, amount, date, category, remark and a
 * status label whose text, color and icon follow requestStatusID. A tap on a row goes through a
 * BudgetClickHandler, which hands that row's Budget to the listener given here.
 */
package app.history.budget.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ext.formatDayMonthYear
import androidx.core.content.ContextCompat.getColor
import app.feature.config.AppHelper
import app.history.budget.listener.OnBudgetClickListener
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.Budget
import java.math.BigDecimal

class BudgetAdapter(
    private val context: Context,
    private val budgets: List<Budget>,
    val listener: OnBudgetClickListener
) : RecyclerView.Adapter<BudgetAdapter.BudgetViewHolder>() {

    /**
     * Looks up each child view once when the row is created, so later binds reuse the references
     * instead of searching the view tree again.
     */
    class BudgetViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val budgetLayout: LinearLayout = itemView.findViewById(R.id.budgetLl)
        val idText: TextView = itemView.findViewById(R.id.idTv)
        val nameText: TextView = itemView.findViewById(R.id.budgetNameTv)
        val amountText: TextView = itemView.findViewById(R.id.amountTv)
        val dateText: TextView = itemView.findViewById(R.id.dateTv)
        val typeText: TextView = itemView.findViewById(R.id.typeTv)
        val statusText: TextView = itemView.findViewById(R.id.statusTv)
        val remarkText: TextView = itemView.findViewById(R.id.remarkTv)
    }

    override fun getItemCount(): Int {
        return this.budgets.size
    }

    override fun onBindViewHolder(holder: BudgetViewHolder, position: Int) {
        val budget = this.budgets[position]
        holder.nameText.text = budget.budgetName
        // Prefixes the id with a hash, so a budgetID of 42 shows as #42.
        holder.idText.text = StringBuilder("#").append(budget.budgetID)
            .toString()
        // A missing amount is passed on as the text "null"
        holder.amountText.text = AppHelper.formatCurrency(context, budget.budgetAmount?.let { BigDecimal(it) }.toString())
        // forDate must be set here, since a null value makes the !! throw while binding.
        holder.dateText.text = budget.forDate!!.formatDayMonthYear()
        holder.typeText.text = budget.budgetCategoryName
        val remark = budget.description
        // A null, empty or whitespace-only description shows as a single dash.
        holder.remarkText.text = if (remark.isNullOrBlank()) {
            "-"
        } else {
            budget.description
        }

        // Every branch sets both text and color, so a recycled row never keeps the previous
        // budget's status. "2" shows approved in green, "3" shows rejected in red, and any other
        // value, including null, shows pending in gray.
        when (budget.requestStatusID) {
            "2" -> {
                holder.statusText.text = this.context.getString(R.string.approved)
                holder.statusText.setTextColor(
                    getColor(this.context, R.color.colorGreen)
                )
            }
            "3" -> {
                holder.statusText.text = this.context.getString(R.string.rejected)
                holder.statusText.setTextColor(
                    getColor(this.context, R.color.colorRed)
                )
            }
            else -> {
                holder.statusText.text = this.context.getString(R.string.pending)
                holder.statusText.setTextColor(
                    getColor(this.context, R.color.colorGray)
                )
            }
        }

        val drawable = when (budget.requestStatusID) {
            "2" -> R.drawable.ic_gavel_green
            "3" -> R.drawable.ic_gavel_red
            else -> R.drawable.ic_gavel
        }

        // The icon follows the same status mapping and goes on the left side only.
        holder.statusText.setCompoundDrawablesWithIntrinsicBounds(drawable, 0, 0, 0)
        // The listener is replaced on every bind, so a recycled row reports the budget it now
        // shows.
        holder.budgetLayout.setOnClickListener(BudgetClickHandler(this, budget))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BudgetViewHolder {
        // Passes the parent for layout params but does not attach the row, since the RecyclerView
        // adds it itself.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_history_budget, parent, false)
        return BudgetViewHolder(view)
    }
}
