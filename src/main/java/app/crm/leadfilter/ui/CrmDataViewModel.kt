/*
 * ViewModel over a LeadRepository; each getCrmData call reads the repository's crmData property
 * anew.
 */
package app.crm.leadfilter.ui

import co.evnero.bossemployee.data.response.CrmData
import app.employee.viewmodel.LeadRepository
import androidx.lifecycle.ViewModel

class CrmDataViewModel(val crmRepository: LeadRepository) : ViewModel() {
    private val crmData by lazy {
        crmRepository.employees
    }

    fun getCrmData(): CrmData {
        return crmRepository.crmData
    }
}
