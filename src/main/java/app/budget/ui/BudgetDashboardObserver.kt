/*
 * Turns each dashboard response emitted to the budget activity into screen state: it hides the
 * loading overlay, shows an error dialog on failure and, on success, fills the category banner
 * pager and the usage list for the selected budget. The response is stored on the activity first,
 * because the later steps read it back from there. Copies of the same card list go to the pager
 * adapter's navigator, the page-change listener and the "more" click listener. Once the screen is
 * built, a pending favorites shortcut opens its target screen once.
 */
package app.budget.ui

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.budget.category.BudgetCategoryPagerAdapter
import app.ext.Resource
import app.ext.setGone
import app.ext.setVisible
import app.model.payload.ContactCard
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.BudgetDashboardResponse
import co.evnero.bossemployee.helper.enums.FavoritesFeature
import co.evnero.bossemployee.module.budget.BudgetActivity
import co.evnero.bossemployee.module.budget.BudgetListActivity
import co.evnero.bossemployee.module.budget.BudgetUsageActivity

class BudgetDashboardObserver(private val activity : BudgetActivity) : Observer<Resource<BudgetDashboardResponse>?> {
	override fun onChanged(resource : Resource<BudgetDashboardResponse>?) {
		activity.findViewById<RelativeLayout>(R.id.loadingRl).setGone()
		// Success means errorMessage is null, which the outer check allows only when data is
		// non-null; a null resource, or one with neither data nor error, leaves the loading
		// overlay hidden and changes nothing else.
		var isSuccess = false

		if (resource != null &&
			(resource.data != null ||
			resource.errorMessage != null)) {
			if (resource.errorMessage == null) {
				isSuccess = true
			} else {
				val errorMessage = resource.errorMessage
					?: activity.getString(R.string.failed_to_retrieve_data)
				AlertDialog.Builder(activity).apply {
					setTitle(R.string.request_error)
					setMessage(errorMessage)
					setPositiveButton(R.string.close, null)
				}.show()
			}
		}

		if (isSuccess) {
			// The response is stored on the activity so the usage lookup below and other code
			// holding the activity can read the current dashboard.
			activity.budgetDashboardResponse = resource!!.data!!

			// A null budgetList throws here; an empty one shows the no-budget layout and still
			// installs an empty adapter below.
			val budgetList = activity.budgetDashboardResponse.budgetList!!
			val categoryList = mutableListOf<ContactCard>()
			if (budgetList.isEmpty()) {
				activity.findViewById<ViewPager>(R.id.categoryBannerVp).setGone()
				activity.findViewById<LinearLayout>(R.id.nullBudgetLl).setVisible()
				activity.findViewById<LinearLayout>(R.id.latestLl).setGone()
			} else {
				activity.findViewById<ViewPager>(R.id.categoryBannerVp).setVisible()
				activity.findViewById<LinearLayout>(R.id.nullBudgetLl).setGone()
				activity.findViewById<LinearLayout>(R.id.latestLl).setVisible()

				budgetList.forEach { category ->
					categoryList.add(ContactCard(code = category.budgetNo, name = category.budgetName, heading = category.budgetAmount, subtitle = category.usedAmount, summary = category.employeeName, url = category.expiredDate))
				}

				// With exactly five budgets, a marker card named "VIEW_MORE_BUDGET_LIST" is
				// appended, so the pager shows six pages; four or six budgets get no marker.
				if (budgetList.size == 5) {
					categoryList.add(ContactCard(code = null, name = "VIEW_MORE_BUDGET_LIST", heading = "", subtitle = "", summary = "", url = ""))
				}
			}
			val adapter = BudgetCategoryPagerAdapter(activity, activity, categoryList, BudgetListNavigator(activity, ArrayList<Any>(categoryList)))

			activity.findViewById<ViewPager>(R.id.categoryBannerVp).apply {
				this.adapter = adapter
				// Keeping every page alive lets the pager hold all cards at once instead of
				// rebuilding them on swipe.
				offscreenPageLimit = categoryList.size
				setCurrentItem(0)
				// Old listeners are cleared first because this runs on every emission, and stacked
				// listeners would each react to one page change.
				clearOnPageChangeListeners()
				addOnPageChangeListener(BudgetPageChangeListener(activity, ArrayList<Any>(categoryList)))
			}

			activity.findViewById<TextView>(R.id.moreTv).setOnClickListener(BudgetItemClickListener(activity, ArrayList<Any>(categoryList)))
			if (activity.budgetDashboardResponse.budgetList.isNullOrEmpty()) {
				activity.findViewById<LinearLayout>(R.id.emptyLl).visibility = View.VISIBLE
				activity.findViewById<RecyclerView>(R.id.usageRv).visibility = View.GONE
			} else {
				// The pager was just reset to item 0, so this reads the usages of the first
				// budget, which matches the first card.
				val budgetUsages = activity.budgetDashboardResponse.budgetList!![activity.findViewById<ViewPager>(R.id.categoryBannerVp).currentItem].budgetUsage

				if (budgetUsages!!.isEmpty()) {
					activity.findViewById<LinearLayout>(R.id.emptyLl).visibility = View.VISIBLE
					activity.findViewById<RecyclerView>(R.id.usageRv).visibility = View.GONE
				} else {
					activity.findViewById<LinearLayout>(R.id.emptyLl).visibility = View.GONE
					activity.findViewById<RecyclerView>(R.id.usageRv).visibility = View.VISIBLE

					activity.findViewById<RecyclerView>(R.id.usageRv).adapter = activity.createUsageAdapter(activity.budgetDashboardResponse.budgetList!![activity.findViewById<ViewPager>(R.id.categoryBannerVp).currentItem].budgetUsage!!)
				}
			}

			// The favorites shortcut acts once: each handled case sets the feature back to null,
			// so later emissions do not reopen the screen.
			when(activity.favoritesFeature) {
				FavoritesFeature.BUDGET_LIST -> {
					activity.startActivity(Intent(activity, BudgetListActivity::class.java))
					activity.favoritesFeature = null
				}

				FavoritesFeature.BUDGET_USAGE -> {
					activity.startActivity(Intent(activity, BudgetUsageActivity::class.java))
					activity.favoritesFeature = null
				}

				FavoritesFeature.CREATE_BUDGET_USAGE -> {
					activity.startActivity(Intent(activity, BudgetUsageActivity::class.java).apply {
						// The enum's text is put into the intent inside apply, which runs before
						// the reset to null on the next line.
						this.putExtra("favoritesFeature", activity.favoritesFeature.toString())
					})
					activity.favoritesFeature = null
				}

				else -> {}
			}
		}
	}
}
