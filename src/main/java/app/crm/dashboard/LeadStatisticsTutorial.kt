/*
 * Moves the dashboard tutorial on to the lead statistics chart. A tap on the current target
 * dismisses it, hides crmDummyFab and queues a scroll to the top of crmSv. It then highlights the
 * leadsChartVp pager, and a tap on that new target is handled by ChartTutorialListener.
 */
package app.crm.dashboard

import android.graphics.Typeface

import androidx.core.widget.NestedScrollView
import androidx.viewpager.widget.ViewPager

import co.evnero.bossemployee.R
import co.evnero.bossemployee.module.crm.CrmActivity

import com.google.android.material.floatingactionbutton.FloatingActionButton

import com.getkeepsafe.taptargetview.TapTarget
import com.getkeepsafe.taptargetview.TapTargetView

class LeadStatisticsTutorial(private val activity: CrmActivity) : TapTargetView.Listener() {
    override fun onTargetClick(view: TapTargetView) {
        view.dismiss(true)
        activity.findViewById<FloatingActionButton>(R.id.crmDummyFab).hide()
        // post() runs the scroll later on the UI thread's queue, so showFor below is called before
        // the scroll takes place.
        activity.findViewById<NestedScrollView>(R.id.crmSv)
            .post(ScrollToChartRunnable(activity))
        // Same typeface for title and description; textTypeface rejects a null one.
        val typeface = Typeface.SANS_SERIF
        val options: TapTarget = TapTarget.forView(
            activity.findViewById<ViewPager>(R.id.leadsChartVp),
            activity.getString(R.string.lead_statistics),
            activity.getString(R.string.highlight_leadstatistics)
        )
            .outerCircleColor(R.color.colorPrimary)
            .outerCircleAlpha(0.97f)
            .targetCircleColor(R.color.colorWhite)
            .titleTextSize(20)
            .titleTextColor(R.color.colorWhite)
            .descriptionTextSize(18)
            .textColor(R.color.colorWhite)
            .textTypeface(typeface)
            .dimColor(R.color.colorBlack)
            .drawShadow(true)
            .cancelable(false)
            .tintTarget(false)
            .transparentTarget(false)
            .targetRadius(100)
        // Since cancelable(false) is set, tapping outside does nothing, and only a tap on the
        // target ends this step.
        TapTargetView.showFor(activity, options, ChartTutorialListener(activity))

    }
}
