/*
 * Binds a list of BudgetList records to rows of layout_budget_list. Each row shows the budget's
 * remaining amount against its total and its expiry date, with colours that reflect its void and
 * expiry state. onCreateViewHolder inflates a row and stores the parent's context in the holder.
 * onBindViewHolder then uses that context for strings, colours and currency formatting. Each bind
 * also attaches a BudgetListClickListener, so tapping a row hands that row's record to the
 * constructor's callback.
 */
package app.budget.category

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ext.formatDayMonthYear
import app.feature.config.AppHelper
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.BudgetList
import kotlinx.android.synthetic.main.layout_budget_list.view.*
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Date

class BudgetListAdapter(
    private val items: List<BudgetList>,
    private val listener: (BudgetList) -> Unit
) :
    RecyclerView.Adapter<BudgetListAdapter.BudgetListViewHolder>() {

    /**
     * Keeps the parent's Context from creation, so bind can resolve resources and format currency
     * through the holder.
     */
    class BudgetListViewHolder(itemView: View, val context: Context) :
        RecyclerView.ViewHolder(itemView)

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: BudgetListViewHolder, position: Int) {
        val model = items[position]
        val listener = this.listener
        val now = Date()
        // Turns the current date into a yyyy-MM-dd string, which is passed to
        // AppHelper.daysBetween together with the raw expiredDate.
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        holder.itemView.run {
            categoryNameTv.text = model.budgetCategoryName
            idTv.text = "#${model.budgetID}"
            budgetNameTv.text = model.budgetName

            // remaining amount = budget minus what has been used
            val budgetAmount = BigDecimal(model.budgetAmount!!)
            val amountUsed = if (model.usedAmount.isNullOrBlank()) BigDecimal.ZERO else BigDecimal(model.usedAmount)
            val difference = budgetAmount.subtract(amountUsed)
            amountTv.text =
                AppHelper.formatCurrency(holder.context, difference.toString())
            amountUsedTv.text =
                StringBuilder().append("/")
                    .append(
                        AppHelper.formatCurrency(
                            holder.context,
                            model.budgetAmount.toBigDecimal().toString()
                        )
                    )
                    .toString()

            employeeNameTv.text = model.employeeName
            // A null or empty expiredDate shows the never_expired string instead of a date.
            expiredDateTv.text = if (model.expiredDate.isNullOrEmpty()) {
                holder.context.getString(R.string.never_expired)
            } else {
                model.expiredDate.formatDayMonthYear()
            }

            // Every branch below sets the amount colour, the coin icon and the date colour. Rows
            // are recycled, so any style left unset would carry over from the budget bound before.
            if (model.expiredDate.isNullOrEmpty()) {
                // With no expiry date only the void flag matters. "1" gives a grey amount and a
                // black date, and any other value gives the primary colour and a green date.
                if (model.isVoid == "1") {
                    amountTv.setTextColor(ContextCompat.getColor(holder.context, R.color.colorGray))
                    amountTv.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_coin_grey,
                        0,
                        0,
                        0
                    )
                    expiredDateTv.setTextColor(ContextCompat.getColor(holder.context, R.color.colorBlack))
                } else {
                    amountTv.setTextColor(ContextCompat.getColor(holder.context, R.color.colorPrimary))
                    amountTv.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_coin_primary,
                        0,
                        0,
                        0
                    )
                    expiredDateTv.setTextColor(ContextCompat.getColor(holder.context, R.color.colorGreen))
                }
            } else {
                val today = sdf.format(now)
                // A negative result is checked before the void flag. Such a row is therefore grey
                // with a red date whether or not it is void, and a void row looks the same.
                val result = AppHelper.daysBetween(today, model.expiredDate)
                when {
                    result.toInt() < 0 -> {
                        amountTv.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.ic_coin_grey,
                            0,
                            0,
                            0
                        )
                        amountTv.setTextColor(ContextCompat.getColor(holder.context, R.color.colorGray))
                        expiredDateTv.setTextColor(ContextCompat.getColor(holder.context, R.color.colorRed))
                    }
                    model.isVoid == "1" -> {
                        amountTv.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.ic_coin_grey,
                            0,
                            0,
                            0
                        )
                        amountTv.setTextColor(ContextCompat.getColor(holder.context, R.color.colorGray))
                        expiredDateTv.setTextColor(ContextCompat.getColor(holder.context, R.color.colorRed))
                    }
                    else -> {
                        amountTv.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.ic_coin_primary,
                            0,
                            0,
                            0
                        )
                        amountTv.setTextColor(ContextCompat.getColor(holder.context, R.color.colorPrimary))
                        expiredDateTv.setTextColor(ContextCompat.getColor(holder.context, R.color.colorBlack))
                    }
                }
            }

            // A new listener is created on each bind and captures the current model, so a recycled
            // view reports the record it now shows.
            setOnClickListener(BudgetListClickListener(listener, model))
        }
    }

    /**
     * Inflates with attachToRoot false because RecyclerView adds the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BudgetListViewHolder =
        BudgetListViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.layout_budget_list,
                parent,
                false
            ), parent.context
        )
}
