package app.crm.leadform

import androidx.lifecycle.ViewModel
import app.employee.viewmodel.LeadRepository
import co.evnero.bossemployee.data.response.CrmData

class CrmFormViewModel(val crmRepository: LeadRepository) : ViewModel() {

    /**
     * Each lazy defers its repository call until first access. accounts reuses getEmployees.
     */
    val leads = lazy { crmRepository.getCrmLiveData() }
    val accounts = lazy { crmRepository.getEmployees() }
    val noteStatus = lazy { crmRepository.getNoteStatus() }
    val updateStatus = lazy { crmRepository.getUpdateStatus() }
    val companyList = lazy { crmRepository.getCompanyList() }


    /**
     * This call is not cached. Every call goes to the repository.
     */
    fun getCrmData(): CrmData {
        return crmRepository.getCrmData()
    }

}
