/*
 * Reacts to each CRM dashboard load result by filling in the whole dashboard screen. On every
 * emission it clears the loading and refresh indicators, and it shows an error dialog when the
 * result carries a message. On success it reads the current data from the activity's view model to
 * build the statistics carousel, the first five leads and companies, and the buttons' click and
 * scroll listeners. It then either shows an add-lead highlight and stops, or runs the favorite
 * action the screen was opened for and clears it.
 */
package app.crm.dashboard

import android.content.Intent
import android.graphics.Typeface
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.crm.lead.ui.LeadAdapter
import app.crm.lead.ui.LeadCompanyAdapter
import app.ext.Resource
import app.ext.setGone
import app.ext.setVisible
import app.model.payload.CrmStatisticItem
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.CrmData
import co.evnero.bossemployee.data.response.LeadCompany
import co.evnero.bossemployee.data.response.Leads
import co.evnero.bossemployee.helper.enums.CrmStatistic
import co.evnero.bossemployee.helper.enums.FavoritesFeature
import co.evnero.bossemployee.module.crm.CrmActivity
import co.evnero.bossemployee.module.crm.leadsbook.LeadsBookActivity
import co.evnero.bossemployee.module.crm.statistic.CrmMoreChartsActivity
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.getkeepsafe.taptargetview.TapTarget
import com.getkeepsafe.taptargetview.TapTargetView
import kotlinx.android.synthetic.main.activity_crm.*
import unnamed.CrmAddClickListener

/**
 * The type parameter is not checked: every value is cast to a nullable Resource of CrmData, so the
 * observer is meant for LiveData carrying that type.
 */
class CrmDashboardObserver<T>(val activity: CrmActivity) : Observer<T> {

    override fun onChanged(value: T) {
        val resource = value as Resource<CrmData>?

        activity.loadingRl.setGone()

        // Indicators are cleared before the result is checked, so they stop on failure as well as
        // on success.
        with(activity.crmRefreshSrl) {
            isRefreshing = false
        }

        // There are three outcomes: a null result, or one with neither data nor message, fails
        // silently; a message fails with a dialog; a result with data and no message succeeds.
        val isSuccess = if (resource == null || (resource.data == null && resource.errorMessage == null)) {
            false
        } else {
            if (resource.errorMessage == null) {
                true
            } else {
                AlertDialog.Builder(activity).apply {
                    setTitle(R.string.request_error)
                    setMessage(resource.errorMessage ?: activity.getString(R.string.failed_to_retrieve_data))
                    // A null button action just dismisses the dialog.
                    setPositiveButton(R.string.close, null)
                    show()
                }
                false
            }
        }

        if (isSuccess) {
            // The lists are read from the view model's current data, not from the emitted
            // resource.
            val leadCreatedStatisticList = activity.viewModel.crmData?.leadCreatedStatisticList

            val leadGrowthStatisticList = activity.viewModel.crmData?.leadGrowthStatisticList

            val leadStatus = activity.viewModel.crmData?.leadSourceCount

            // Each source total becomes one integer slice value, in source order; a null
            // leadSourceCount gives a pie with no entries.
            val pieEntries = mutableListOf<Int>()
            leadStatus?.forEach {
                pieEntries.add(it.total.toInt())
            }

            val chartItems = mutableListOf<CrmStatisticItem>()

            // Both statistic lists must be non-null once the load succeeded, otherwise the !!
            // throws here.
            chartItems.add(
                CrmStatisticItem(
                    activity.getString(R.string.leads_created_statistic),
                    R.drawable.bg_chart_leads_created,
                    CrmStatistic.LEADS_CREATED,
                    activity.createLineData(leadCreatedStatisticList!!),
                    null
                )
            )
            chartItems.add(
                CrmStatisticItem(
                    activity.getString(R.string.leads_growth_statistic),
                    R.drawable.bg_chart_leads_growth,
                    CrmStatistic.LEADS_GROWTH,
                    activity.createLineData(leadGrowthStatisticList!!),
                    null
                )
            )
            chartItems.add(
                CrmStatisticItem(
                    activity.getString(R.string.lead_source_statistic),
                    R.drawable.bg_chart_lead_source,
                    CrmStatistic.LEAD_SOURCE,
                    null,
                    PieData(PieDataSet(mutableListOf<PieEntry>().apply {
                        // Slices are tagged with a running number from 1 in list order: totals [4,
                        // 7] give entries (4f, 1) and (7f, 2).
                        var i = 1
                        pieEntries.forEach {
                            add(PieEntry(it.toFloat(), i++))
                        }
                    }, null).apply {
                        setColor(-1)
                        setSliceSpace(4.0f)
                        setValueFormatter(WholeNumberFormatter())
                    })
                )
            )

            // Dummy
            chartItems.add(
                CrmStatisticItem(
                    null,
                    null,
                    null,
                    null,
                    null
                )
            )

            // The four items end with one whose fields are all null, which the adapter renders as
            // the narrower view-more page.
            val pagerAdapter = CrmChartPagerAdapter(
                activity,
                chartItems,
                ChartItemClickHandler(activity)
            )

            activity.leadsChartVp.apply {
                adapter = pagerAdapter
                // A limit equal to the item count keeps every page alive, so no chart page is
                // rebuilt while swiping.
                offscreenPageLimit = chartItems.size
            }

            // A null or empty lead list shows the empty image in place of the list.
            if (activity.viewModel.crmData?.leadList.isNullOrEmpty()) {
                activity.latestLeadsRv.setGone()
                activity.latestLeadsEmptyImage.setVisible()
            } else {
                val trimmedLeads = mutableListOf<Leads>()
                // Only the first five leads are shown: eight leads give items 0 to 4, while three
                // leads give all three.
                if (activity.viewModel.crmData!!.leadList!!.size > 5) {
                    for (i in 0 until 5) {
                        trimmedLeads.add(activity.viewModel.crmData!!.leadList!![i])
                    }
                } else {
                    trimmedLeads.addAll(activity.viewModel.crmData!!.leadList!!)
                }

                activity.latestLeadsRv.setVisible()
                activity.latestLeadsEmptyImage.setGone()

                val leadAdapter = LeadAdapter(activity, trimmedLeads, LeadActionHandler(activity))
                activity.latestLeadsRv.apply {
                    adapter = leadAdapter
                }
            }

            if (activity.viewModel.crmData?.leadCompanyList.isNullOrEmpty()) {
                activity.recentCompaniesRv.setGone()
                activity.recentCompaniesEmptyImage.setVisible()
            } else {
                val trimmedCompanies = mutableListOf<LeadCompany>()
                // Companies get the same cap of five as leads.
                if (activity.viewModel.crmData!!.leadCompanyList!!.size > 5) {
                    for (i in 0 until 5) {
                        trimmedCompanies.add(activity.viewModel.crmData!!.leadCompanyList!![i])
                    }
                } else {
                    trimmedCompanies.addAll(activity.viewModel.crmData!!.leadCompanyList!!)
                }

                activity.recentCompaniesRv.setVisible()
                activity.recentCompaniesEmptyImage.setGone()

                // leadCompanyCount must be non-null whenever companies exist, or the !! throws.
                val companyAdapter = LeadCompanyAdapter(
                    activity,
                    trimmedCompanies,
                    activity.viewModel.crmData?.leadCompanyCount!!,
                    CrmCompanyClickListener(activity)
                )
                activity.recentCompaniesRv.apply {
                    adapter = companyAdapter
                }
            }

            // Both labels use the same listener class, each with its own instance.
            activity.showMoreLeadsTv.setOnClickListener(CrmClickListener(activity))
            activity.showMoreCompaniesTv.setOnClickListener(CrmClickListener(activity))

            // The two add buttons differ only in the first argument: 0 for the lead button and 1
            // for the company button.
            activity.newLeadFab.setOnClickListener(
                CrmAddClickListener(
                    0,
                    activity
                )
            )
            activity.newCompanyFab.setOnClickListener(
                CrmAddClickListener(
                    1,
                    activity
                )
            )

            activity.crmSv.setOnScrollChangeListener(FabScrollListener(activity))

            // A null sync flag counts as not synced, like false; the highlight appears only when,
            // in addition, no lead status entries exist.
            if (activity.viewModel.repository.isSynced != true) {
                if (activity.viewModel.crmData?.leadStatus.isNullOrEmpty()) {
                    // Highlights the add button and stops here; the favorite feature is kept for later
                    val tapTarget: TapTarget = TapTarget.forView(
                        activity.crmDummyFab,
                        activity.getString(R.string.add_button),
                        activity.getString(R.string.highlight_addlead)
                    )
                    tapTarget.outerCircleColor(R.color.colorPrimary)
                    tapTarget.outerCircleAlpha(0.97f)
                    tapTarget.targetCircleColor(R.color.colorWhite)
                    tapTarget.titleTextSize(20)
                    tapTarget.titleTextColor(R.color.colorWhite)
                    tapTarget.descriptionTextSize(18)
                    tapTarget.textColor(R.color.colorWhite)
                    val typeface = Typeface.SANS_SERIF
                        ?: throw IllegalArgumentException("Cannot use a null typeface")
                    tapTarget.textTypeface(typeface)
                    tapTarget.dimColor(R.color.colorBlack)
                    tapTarget.drawShadow(true)
                    // Not cancelable, so tapping outside the highlight does not dismiss it;
                    // LeadStatisticsTutorial receives the target's events.
                    tapTarget.cancelable(false)
                    tapTarget.tintTarget(false)
                    tapTarget.transparentTarget(false)
                    tapTarget.targetRadius(60)
                    TapTargetView.showFor(activity, tapTarget, LeadStatisticsTutorial(activity))
                    // Returning here skips the favorite dispatch and leaves favoritesFeature set,
                    // so it runs on a later successful load that passes this check.
                    return
                }
            }

            // These performClick calls rely on the listeners attached above, so this dispatch must
            // stay after that setup.
            when (activity.favoritesFeature) {
                FavoritesFeature.CREATE_LEAD -> {
                    activity.newLeadFab.performClick()
                }
                FavoritesFeature.CREATE_LEAD_COMPANY -> {
                    activity.newCompanyFab.performClick()
                }
                FavoritesFeature.LEADS -> {
                    activity.showMoreLeadsTv.performClick()
                }
                FavoritesFeature.LEADS_BOOK -> {
                    activity.startActivity(Intent(activity, LeadsBookActivity::class.java))
                }
                FavoritesFeature.CRM_STATISTIC -> {
                    activity.startActivity(Intent(activity, CrmMoreChartsActivity::class.java))
                }
                else -> {}
            }

            // Cleared after dispatch so a later refresh does not repeat the action; values with no
            // branch are cleared too.
            activity.favoritesFeature = null
        }
    }
}
