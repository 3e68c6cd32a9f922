/*
 * Exposes repository.getStatusDelete() as customerList, called once on first access and then
 * cached.
 */
package app.dashboard.viewmodel

import app.employee.viewmodel.InvoiceActions
import androidx.lifecycle.ViewModel

class CustomerViewModel(val repository: InvoiceActions) : ViewModel() {

    val customerList by lazy {
        repository.getStatusDelete()
    }

}
