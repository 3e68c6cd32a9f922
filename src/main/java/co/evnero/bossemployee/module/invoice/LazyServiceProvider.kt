/*
 * Function object that fetches the ReportViewModel for the stored owner through Koin each time it
 * is invoked, not when it is constructed.
 */
package co.evnero.bossemployee.module.invoice

import androidx.lifecycle.ViewModelStoreOwner
import app.dashboard.viewmodel.ReportViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

class LazyServiceProvider(private val viewModelStoreOwner: ViewModelStoreOwner) : () -> ReportViewModel {
    override fun invoke(): ReportViewModel = viewModelStoreOwner.getViewModel(clazz = ReportViewModel::class)
}
