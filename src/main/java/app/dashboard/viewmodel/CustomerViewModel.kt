package app.dashboard.viewmodel

import app.employee.viewmodel.InvoiceActions
import d2.q.t

class CustomerViewModel(private val repository: InvoiceActions) : t() {

    /**
     * Requested once, on first access, and cached after that.
     */
    val customerList by lazy {
        repository.getCustomerList()
    }

}
