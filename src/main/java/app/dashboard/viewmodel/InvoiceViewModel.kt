package app.dashboard.viewmodel

import app.employee.viewmodel.InvoiceActions
import d2.q.t

class InvoiceViewModel(private val repository: InvoiceActions) : t() {

    /**
     * Requested once, on first access, and cached after that.
     */
    val invoiceList by lazy {
        repository.getInvoiceList()
    }

}
