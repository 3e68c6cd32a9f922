/*
 * Ends the chart tutorial step: tapping the highlighted target dismisses it and turns sync on in
 * the activity's repository.
 */
package app.crm.dashboard

import co.evnero.bossemployee.module.crm.CrmActivity

import com.getkeepsafe.taptargetview.TapTargetView

class ChartTutorialListener(private val activity: CrmActivity) : TapTargetView.Listener() {
    override fun onTargetClick(view: TapTargetView) {
        view.dismiss(true)
        activity.viewModel.repository.setSyncEnabled(true)
    }
}
