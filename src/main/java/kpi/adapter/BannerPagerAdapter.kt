/*
 * Turns a list of KpiPeriod entries into banner pages, where two sentinel kpiPeriodName values
 * mark a placeholder page and a view-more tile rather than a real period. instantiateItem inflates
 * and fills one page per position, adds it to the container and returns the view itself as the key
 * that isViewFromObject and destroyItem rely on. getPageWidth checks the same sentinels to size
 * each page.
 */
package kpi.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.KpiPeriod
import kpi.callbacks.ConfirmListener

class BannerPagerAdapter(
    private val context: Context,
    private val periods: List<KpiPeriod>,
    val listener: ConfirmListener
) : PagerAdapter() {

    override fun isViewFromObject(view: View, obj: Any): Boolean = view == obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = LayoutInflater.from(container.context)
            .inflate(R.layout.layout_kpi_banner_period, container, false)
        val period = periods[position]

        // Placeholder for an empty range: the enabled block is greyed, the count is blank and a
        // notice replaces the period name, while disableLl keeps the visibility the inflated
        // layout gives it.
        if (period.kpiPeriodName == "NULL_BUDGET_LIST") {
            val enableLl = view.findViewById<LinearLayout>(R.id.enableLl)
            enableLl.visibility = View.VISIBLE
            enableLl.background = context.getDrawable(R.drawable.rounded_corner)
            enableLl.backgroundTintList = ColorStateList.valueOf(
                ContextCompat.getColor(
                    context,
                    R.color.colorGray
                )
            )

            val countKpiTv = view.findViewById<TextView>(R.id.countKpiTv)
            countKpiTv.text = context.getString(R.string.empty)

            val periodNameTv = view.findViewById<TextView>(R.id.periodNameTv)
            periodNameTv.text = context.getString(R.string.no_periode_found_in_selected_range)

        } else if (period.kpiPeriodName == "VIEW_MORE_KPI_PERIOD_LIST") {

            val enableLl = view.findViewById<LinearLayout>(R.id.enableLl)
            enableLl.visibility = View.GONE

            val disableLl = view.findViewById<LinearLayout>(R.id.disableLl)
            disableLl.visibility = View.VISIBLE
            // Only this tile gets a click listener; ViewMoreClickHandler calls this adapter's
            // listener.onConfirm().
            disableLl.setOnClickListener(ViewMoreClickHandler(this))

        } else {

            val enableLl = view.findViewById<LinearLayout>(R.id.enableLl)
            enableLl.visibility = View.VISIBLE

            val disableLl = view.findViewById<LinearLayout>(R.id.disableLl)
            disableLl.visibility = View.GONE

            val countKpiTv = view.findViewById<TextView>(R.id.countKpiTv)
            // A period with 3 KPIs shows "3 KPI"; a null list shows "0 KPI".
            countKpiTv.text = if (period.kpiList != null) "${period.kpiList?.size} KPI" else "0 KPI"

            val periodNameTv = view.findViewById<TextView>(R.id.periodNameTv)
            // A real period must carry a name, since !! throws on a null kpiPeriodName.
            periodNameTv.text = period.kpiPeriodName!!
        }

        container.addView(view)

        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        // The cast holds because instantiateItem returns the page view itself as its key.
        container.removeView(obj as View)
    }

    override fun getCount(): Int = periods.size

    override fun getPageWidth(position: Int): Float {

        // The "view more" tile is narrow; the empty placeholder and a lone period fill the pager
        return when {
            periods[position].kpiPeriodName == "VIEW_MORE_KPI_PERIOD_LIST" -> 0.25f
            periods[position].kpiPeriodName == "NULL_BUDGET_LIST" -> 1f
            // Example: [A, B, view-more] gives widths 0.75, 0.75 and 0.25, and [A] alone gives 1,
            // while a lone view-more entry still gets 0.25 because the first branch matches first.
            periods.size == 1 -> 1f
            else -> 0.75f
        }
    }
}
