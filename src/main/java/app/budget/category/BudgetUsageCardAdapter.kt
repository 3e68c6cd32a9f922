/*
 * Binds BudgetUsage records to card rows of layout_budget_usage, showing the date, employee,
 * budget name, amount and remark. The icon and background are coloured by whether the record has a
 * media path. Missing fields are handled through safe calls rather than failing. Both colour
 * states come from fixed resources, and the whole row is the click target, handing its record to
 * the callback through BudgetUsageItemClickListener.
 */
package app.budget.category

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ext.formatDayMonthYear
import app.feature.config.AppHelper
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.BudgetUsage
import kotlinx.android.synthetic.main.layout_budget_usage.view.*

class BudgetUsageCardAdapter(
    private val usages: List<BudgetUsage>,
    private val listener: (BudgetUsage) -> Unit
) :
    RecyclerView.Adapter<BudgetUsageCardAdapter.BudgetUsageCardViewHolder>() {

    class BudgetUsageCardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun getItemCount(): Int = usages.size

    override fun onBindViewHolder(holder: BudgetUsageCardViewHolder, position: Int) {
        val model = usages[position]
        val listener = this.listener
        holder.itemView.run {
            // A null forDate or budgetInfo leaves the matching text view empty instead of
            // throwing.
            dateTv.text = model.forDate?.let { it.formatDayMonthYear() }
            employeeNameTv.text = model.employeeName
            categoryNameTv.text = model.budgetInfo?.budgetName
            amountTv.text = AppHelper.formatCurrency(amountTv.context, model.budgetAmount?.toBigDecimal().toString())
            remarkTv.text = if (model.description.isNullOrEmpty()) "-" else model.description

            // No media path gives a light grey icon on a grey background. Otherwise the icon is
            // the primary colour on a light primary background. Both states are set explicitly, so
            // recycled rows never keep stale colours.
            if (model.fullMediaPath.isNullOrEmpty()) {
                budgetIv.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(budgetIv.context, R.color.colorLightGray))
                backgroundCiv.setImageResource(R.color.colorBackgroundGray)
            } else {
                budgetIv.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(budgetIv.context, R.color.colorPrimary))
                backgroundCiv.setImageResource(R.color.colorPrimaryLight2)
            }

            setOnClickListener(
                BudgetUsageItemClickListener(
                    listener,
                    model
                )
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BudgetUsageCardViewHolder =
        BudgetUsageCardViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.layout_budget_usage,
                parent,
                false
            )
        )
}
