package app.crm.leadcompany.industry

import app.employee.viewmodel.LeadRepository
import d2.q.t

class CrmViewModel (val crmRepository: LeadRepository) : t () {

    /**
     * Computed on first access, then reused for this view model's lifetime.
     */
    val leadCompanies by lazy {
        crmRepository.getDealsStatus()
    }

    val leadIndustries by lazy {
        crmRepository.getFollowUpStatus()
    }

}
