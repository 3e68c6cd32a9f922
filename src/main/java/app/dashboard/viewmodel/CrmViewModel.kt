package app.dashboard.viewmodel

import app.employee.viewmodel.LeadRepository
import d2.q.t

class CrmViewModel(private val crmRepository: LeadRepository) : t() {

    /**
     * Fetched from the repository on first read, then reused.
     */
    val crmContacts by lazy {
        crmRepository.getCompanyList()
    }

}
