/*
 * Exposes LeadRepository's lead form data to the UI. The lazy wrappers read a repository property
 * on first access, the getters read it again on every access, and getCrmData returns the
 * repository's current crmData.
 */
package app.crm.leadform

import androidx.lifecycle.ViewModel
import app.employee.viewmodel.LeadRepository
import co.evnero.bossemployee.data.response.CrmData

class CrmFormViewModel(val crmRepository: LeadRepository) : ViewModel() {

    /**
     * Each lazy keeps the property value from its first read, so a later reassignment of that
     * repository property is not seen through it.
     */
    val leads = lazy { crmRepository.crmLiveData }
    val accounts = lazy { crmRepository.employees }
    val noteStatus = lazy { crmRepository.noteStatus }
    val updateStatus = lazy { crmRepository.updateStatus }
    val companyList = lazy { crmRepository.companyList }

    /**
     * Results of the create-lead and update-lead requests, and of the lead company list reload.
     */
    val createLeadResponse get() = crmRepository.statusResponse
    val editLeadResponse get() = crmRepository.updateStatus
    val leadListResponse get() = crmRepository.companyList


    fun getCrmData(): CrmData {
        return crmRepository.crmData
    }

}
