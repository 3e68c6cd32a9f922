/*
 * Exposes LeadRepository.companyList as crmContacts, read once on first access and then cached.
 */
package app.dashboard.viewmodel

import app.employee.viewmodel.LeadRepository
import androidx.lifecycle.ViewModel

class CrmViewModel(val crmRepository: LeadRepository) : ViewModel() {

    val crmContacts by lazy {
        crmRepository.companyList
    }

}
