package co.evnero.bossemployee.module.invoice

import app.dashboard.viewmodel.ReportViewModel
import d2.q.w
import g2.w.a.I

class LazyServiceProvider(private val viewModelStoreOwner: w) : () -> ReportViewModel {
    override fun invoke(): ReportViewModel = viewModelStoreOwner.I(ReportViewModel::class, null, null)
}
