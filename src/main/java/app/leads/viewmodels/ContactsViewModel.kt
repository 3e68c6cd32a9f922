/*
 * Holds a LeadRepository and waits to read its companyList until data.value is first accessed.
 */
package app.leads.viewmodels

import androidx.lifecycle.ViewModel
import app.employee.viewmodel.LeadRepository

class ContactsViewModel(crmRepository: LeadRepository) : ViewModel() {
    val repository = crmRepository
    val data = lazy { crmRepository.companyList }
}
