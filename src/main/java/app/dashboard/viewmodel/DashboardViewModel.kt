package app.dashboard.viewmodel

import app.employee.viewmodel.InvoiceActions
import d2.q.t

class DashboardViewModel(private val repository: InvoiceActions) : t() {

    /**
     * Each summary is requested from the repository once, on first read, and the same result is
     * returned afterwards.
     */
    val totalSummary by lazy {
        repository.getTotalSummary()
    }

    val clientSummary by lazy {
        repository.getClientSummary()
    }

    val recentInvoices by lazy {
        repository.getRecentInvoices()
    }

    val overdueInvoices by lazy {
        repository.getOverdueInvoices()
    }
}
