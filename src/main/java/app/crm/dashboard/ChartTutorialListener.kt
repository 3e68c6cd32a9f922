package app.crm.dashboard

import co.evnero.bossemployee.module.crm.CrmActivity

import g2.i.a.d

class ChartTutorialListener(private val activity: CrmActivity) : d.l() {
    override fun a(d: d) {
        d.b(true)
        // Records in the repository that the CRM tutorial has been shown.
        activity.viewModel.repository.setCrmTutorialShown(true)
    }
}
