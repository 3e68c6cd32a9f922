/*
 * Exposes the repository's deals and statusHistoryStatus as properties resolved lazily on first
 * access.
 */
package app.crm.viewmodel

import androidx.lifecycle.ViewModel
import app.employee.viewmodel.LeadRepository

class CrmDealViewModel(val repository: LeadRepository) : ViewModel() {

    val pipeline by lazy {
        repository.deals
    }

    val activities by lazy {
        repository.statusHistoryStatus
    }
}
