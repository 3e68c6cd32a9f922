package app.dashboard.viewmodel

import app.employee.viewmodel.InvoiceActions
import androidx.lifecycle.ViewModel

class DashboardViewModel(val repository: InvoiceActions) : ViewModel() {

    /**
     * Each summary is requested from the repository once, on first read, and the same result is
     * returned afterwards.
     */
    val totalSummary by lazy {
        repository.getInvoiceList()
    }

    val clientSummary by lazy {
        repository.getGeneralResultA()
    }

    val recentInvoices by lazy {
        repository.getStatusUpdate()
    }

    val overdueInvoices by lazy {
        repository.getSyncStatus()
    }
}
