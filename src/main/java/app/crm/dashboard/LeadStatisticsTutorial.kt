package app.crm.dashboard

import android.graphics.Typeface

import androidx.core.widget.NestedScrollView
import androidx.viewpager.widget.ViewPager

import co.evnero.bossemployee.R
import co.evnero.bossemployee.module.crm.CrmActivity

import com.google.android.material.floatingactionbutton.FloatingActionButton

import g2.i.a.c
import g2.i.a.d
import g2.i.a.g

/**
 * A tutorial step that scrolls the dashboard and then highlights the lead statistics pager.
 */
class LeadStatisticsTutorial(private val activity: CrmActivity) : d.l() {
    override fun a(view: d) {
        view.b(true)
        activity.findViewById<FloatingActionButton>(R.id.crmDummyFab).i()
        // The scroll is posted rather than run now, so it waits for the next UI pass.
        activity.findViewById<NestedScrollView>(R.id.crmSv)
            .post(ScrollToChartRunnable(activity))
        val options: c = g(
            activity.findViewById<ViewPager>(R.id.leadsChartVp),
            activity.getString(R.string.lead_statistics),
            activity.getString(R.string.highlight_leadstatistics)
        ).apply {
            i = R.color.colorPrimary
            c(0.97f)
            j = R.color.colorWhite
            n = 20
            l = R.color.colorWhite
            o = 18
            l = R.color.colorWhite
            m = R.color.colorWhite
            // Same typeface for title and description
            val typeface = Typeface.SANS_SERIF
            // Title and description share this typeface, so it is checked before either gets it.
            if (typeface == null) {
                throw IllegalArgumentException("Cannot use a null typeface")
            }
            g = typeface
            h = typeface
            k = R.color.colorBlack
            p = true
            q = false
            r = false
            s = false
            d = 100
        }
        // ChartTutorialListener records the tutorial as shown when it is called.
        d.g(activity, options, ChartTutorialListener(activity))

    }
}
