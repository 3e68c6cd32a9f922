/*
 * Builds the pages of a budget-category pager from a list of ContactCard items. A card named
 * "VIEW_MORE_BUDGET_LIST" becomes a narrower page whose tap calls the listener. Any other card
 * shows its name, the remaining amount over the allocated amount, a summary line and an expiry
 * month. instantiateItem inflates and fills each page, adds it to the container and returns the
 * view itself as the page key. isViewFromObject matches pages by equality, and destroyItem removes
 * them.
 */
package app.budget.category

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import app.budget.listener.OnActionListener
import app.feature.config.AppHelper
import app.model.payload.ContactCard
import co.evnero.bossemployee.R
import com.akexorcist.localizationactivity.ui.LocalizationActivity
import java.math.BigDecimal
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class BudgetCategoryPagerAdapter(private val context: Context, private val localizationActivity: LocalizationActivity, private val data: List<ContactCard>, val listener: OnActionListener) : PagerAdapter() {
  override fun isViewFromObject(view: View, obj: Any) = view == obj

  override fun getCount() = data.size

  /**
   * The marker page is 60% of the pager width and every other page is 80%, so the next page shows
   * at the edge.
   */
  override fun getPageWidth(position: Int) =
    if (data[position].name == "VIEW_MORE_BUDGET_LIST") .6f else .8f

  override fun instantiateItem(container: ViewGroup, position: Int): Any {
    val view = LayoutInflater.from(container.context).inflate(R.layout.layout_budget_category, container, false)
    val item = data[position]
    with(NumberFormat.getInstance()) {
      isGroupingUsed = true
      // The card name doubles as a marker: only the exact "VIEW_MORE_BUDGET_LIST" string selects
      // the view-more layout.
      when (item.name) {
        "VIEW_MORE_BUDGET_LIST" -> {
          with(view.findViewById<LinearLayout>(R.id.enableLl)) { visibility = View.GONE }
          with(view.findViewById<LinearLayout>(R.id.disableLl)) { visibility = View.VISIBLE }
          // Only the disabled layout of the marker page gets a click handler, and it calls
          // onAction with no arguments.
          view.findViewById<LinearLayout>(R.id.disableLl).setOnClickListener { listener.onAction() }
        }
        else -> {
          with(view.findViewById<LinearLayout>(R.id.enableLl)) { visibility = View.VISIBLE }
          with(view.findViewById<LinearLayout>(R.id.disableLl)) { visibility = View.GONE }
          view.findViewById<TextView>(R.id.budgetCategoryTv).text = item.name
          // heading must be non-null and numeric or this throws. A blank used amount (subtitle) counts as
          // zero, so 500 allocated minus 120 used shows 380.
          val allocated = item.heading!!.toBigDecimal()
          val used = if (item.subtitle.isNullOrBlank()) BigDecimal.ZERO else item.subtitle!!.toBigDecimal()
          // The result goes negative when the used amount is larger, for example 100 minus 150
          // gives -50. Its plain BigDecimal string is what formatCurrency receives.
          val remaining = allocated.subtract(used)
          view.findViewById<TextView>(R.id.amountUsedTv).text = AppHelper.formatCurrency(context, remaining.toString())
          // The allocated amount is shown after a slash, as "/ " plus the formatted heading.
          view.findViewById<TextView>(R.id.amountTv).text = "/ " + with(item.heading) {
            if (isNullOrEmpty()) "0"
            else AppHelper.formatCurrency(context, this!!)
          }
          view.findViewById<TextView>(R.id.employeeNameTv).text = item.summary
          view.findViewById<TextView>(R.id.expiredDateTv).text = with(item.url) {
            // A null or blank url shows the never-expired string from the localization activity.
            if (isNullOrBlank()) localizationActivity.getString(R.string.never_expired)
            else with(this!!) {
              // value starts with "yyyy-MM", shown as "MM/yy"
              val calendar = Calendar.getInstance()
              // The day is set to 1 before the month changes so that Calendar's lenient roll-over
              // can't move the date into the next month. Without it, today being the 31st and a
              // target month of "02" would produce March.
              calendar.set(Calendar.DAY_OF_MONTH, 1)
              val dateFormat = SimpleDateFormat("MM/yy", Locale.US)
              calendar.set(Calendar.YEAR, substring(0, 4).toInt())
              // The two characters after the separator are the month, and Calendar months start at
              // zero, so "03" becomes index 2 and formats back as "03". A value shorter than seven
              // characters or not numeric throws here.
              calendar.set(Calendar.MONTH, substring(5, 7).toInt() - 1)
              dateFormat.format(calendar.time)
            }
          }
        }
      }
    }
    // The view must be in the container before it is returned, because the pager then treats that
    // same view as the page's key object.
    container.addView(view)
    return view
  }

  override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
    container.removeView(obj as View)
  }
}
