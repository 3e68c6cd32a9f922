package app.dashboard.viewmodel

import app.employee.viewmodel.InvoiceActions
import d2.q.t

class ClientViewModel(private val repository: InvoiceActions) : t() {

    /**
     * Requested once, on first access, and cached after that.
     */
    val clientList by lazy {
        repository.getClientList()
    }

}
