/*
 * Gives handover screens lazy access to the repository's assign status and employee list, each
 * read once, on first use.
 */
package app.crm.leadhandover.viewmodel

import androidx.lifecycle.ViewModel
import app.employee.viewmodel.LeadRepository

class CrmViewModel(val crmRepository: LeadRepository) : ViewModel() {

    val assignStatus = lazy { crmRepository.assignStatus }
    val employees = lazy { crmRepository.employees }
}
