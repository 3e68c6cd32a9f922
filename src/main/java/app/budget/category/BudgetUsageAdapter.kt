/*
 * Binds BudgetUsage records to rows of layout_budget_usage_dashboard, showing the date, remark and
 * formatted amount. Rows without a media path get a grey icon and background. Only the usageLl
 * section of a row is clickable, and a BudgetUsageClickListener passes that row's record to the
 * constructor's callback.
 */
package app.budget.category

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.feature.config.AppHelper
import app.ext.Utils
import app.ext.color
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.BudgetUsage
import kotlinx.android.synthetic.main.layout_budget_usage_dashboard.view.*

class BudgetUsageAdapter(
    private val usages: List<BudgetUsage>,
    private val listener: (BudgetUsage) -> Unit
) :
    RecyclerView.Adapter<BudgetUsageAdapter.BudgetUsageViewHolder>() {

    // Captures the icon tint and background drawable as inflated, before any bind changes them.
    // This lets a recycled row whose new record has a media path be restored.
    class BudgetUsageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val defaultIconTint: ColorStateList? = itemView.usageIv.imageTintList
        val defaultBackground = itemView.backgroundCiv.drawable
    }

    override fun getItemCount(): Int = usages.size

    override fun onBindViewHolder(holder: BudgetUsageViewHolder, position: Int) {
        val model = usages[position]
        val listener = this.listener
        holder.itemView.run {
            // forDate and budgetAmount must be non-null, or binding throws. A null or empty
            // description shows as "-".
            dateTv.text = Utils.formatDayMonthYear(model.forDate!!)
            remarkTv.text = if (model.description.isNullOrEmpty()) "-" else model.description
            amountTv.text = AppHelper.formatCurrency(amountTv.context, model.budgetAmount!!.toBigDecimal().toString())

            usageLl.setOnClickListener(
                BudgetUsageClickListener(
                    listener,
                    model
                )
            )

            // Both branches set the tint and the background, so a recycled row never keeps the
            // grey look of a record without media.
            if (model.fullMediaPath.isNullOrEmpty()) {
                usageIv.imageTintList = ColorStateList.valueOf(usageIv.context.color(R.color.colorLightGray))
                backgroundCiv.setImageResource(R.color.colorBackgroundGray)
            } else {
                usageIv.imageTintList = holder.defaultIconTint
                backgroundCiv.setImageDrawable(holder.defaultBackground)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BudgetUsageViewHolder =
        BudgetUsageViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.layout_budget_usage_dashboard,
                parent,
                false
            )
        )
}
