package app.crm.leadfilter.ui

import co.evnero.bossemployee.data.response.CrmData
import app.employee.viewmodel.LeadRepository
import d2.q.t

class CrmDataViewModel(private val crmRepository: LeadRepository) : t() {
    /**
     * Lazy, so getEmployees() runs only when crmData is first read.
     */
    private val crmData by lazy {
        crmRepository.getEmployees()
    }

    /**
     * Not cached: every call asks the repository again.
     */
    fun getCrmData(): CrmData {
        return crmRepository.getCrmData()
    }
}
