package app.dashboard.viewmodel

import app.employee.viewmodel.InvoiceActions
import androidx.lifecycle.ViewModel

class ClientViewModel(private val repository: InvoiceActions) : ViewModel() {

    /**
     * Requested once, on first access, and cached after that.
     */
    val clientList by lazy {
        repository.getClientList()
    }

}
