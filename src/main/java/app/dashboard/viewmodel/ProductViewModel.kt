/*
 * Exposes repository.getClientList() as productList, called once on first access;
 * ReportViewModel.salesList makes the same call.
 */
package app.dashboard.viewmodel

import app.employee.viewmodel.InvoiceActions
import androidx.lifecycle.ViewModel

class ProductViewModel(val repository: InvoiceActions) : ViewModel() {

    val productList by lazy {
        repository.getClientList()
    }

}
