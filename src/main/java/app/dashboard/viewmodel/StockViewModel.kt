/*
 * Exposes repository.getTemplate() as stockList, called once on first access;
 * ReportViewModel.categoryList makes the same call.
 */
package app.dashboard.viewmodel

import app.employee.viewmodel.InvoiceActions
import androidx.lifecycle.ViewModel

class StockViewModel(val repository: InvoiceActions) : ViewModel() {

    val stockList by lazy {
        repository.getTemplate()
    }

}
