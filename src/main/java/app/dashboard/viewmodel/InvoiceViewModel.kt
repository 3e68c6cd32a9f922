/*
 * Exposes repository.getInvoiceDashboard() as invoiceList, called once on first access and then
 * cached.
 */
package app.dashboard.viewmodel

import app.employee.viewmodel.InvoiceActions
import androidx.lifecycle.ViewModel

class InvoiceViewModel(val repository: InvoiceActions) : ViewModel() {

    val invoiceList by lazy {
        repository.getInvoiceDashboard()
    }

}
