/*
 * Holds a LeadRepository and reads its leadListAll lazily, on the first access to data.value.
 */
package app.leads.viewmodels

import androidx.lifecycle.ViewModel
import app.employee.viewmodel.LeadRepository

class LeadCountsViewModel(crmRepository: LeadRepository) : ViewModel() {
    val repository = crmRepository
    val data = lazy { crmRepository.leadListAll }
}
