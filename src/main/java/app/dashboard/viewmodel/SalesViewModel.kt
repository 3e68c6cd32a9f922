/*
 * Exposes repository.getProductList() as salesList, called once on first access;
 * ReportViewModel.productList makes the same call.
 */
package app.dashboard.viewmodel

import app.employee.viewmodel.InvoiceActions
import androidx.lifecycle.ViewModel

class SalesViewModel(val repository: InvoiceActions) : ViewModel() {

    val salesList by lazy {
        repository.getProductList()
    }

}
