/*
 * Groups four dashboard feeds, each a lazy repository call made once on first read and cached for
 * the ViewModel's lifetime, plus an eagerly created result holder.
 */
package app.dashboard.viewmodel

import app.employee.viewmodel.InvoiceActions
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.ext.Resource

class DashboardViewModel(val repository: InvoiceActions) : ViewModel() {

    val totalSummary by lazy {
        repository.getInvoiceList()
    }

    val clientSummary by lazy {
        repository.getGeneralResultA()
    }

    val recentInvoices by lazy {
        repository.getStatusUpdate()
    }

    /** Where ResultNotifyAction posts a result. */
    val resultLiveData = MutableLiveData<Resource<*>>()

    /**
     * Same repository call as ReportViewModel.overdueInvoices; each ViewModel makes its own call.
     */
    val overdueInvoices by lazy {
        repository.getSyncStatus()
    }
}
