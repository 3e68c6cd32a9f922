/*
 * ViewModel that reads lead statuses synchronously from the repository's cached crmLiveData, which
 * must already hold data, and exposes companyStatus through a lazy reference.
 */
package app.crm.handover.viewmodel

import androidx.lifecycle.ViewModel
import app.employee.viewmodel.LeadRepository
import co.evnero.bossemployee.data.response.LeadStatus

class LeadStatusViewModel(
    val crmRepository: LeadRepository
) : ViewModel() {

    val repoLazy = lazy { crmRepository.companyStatus }

    fun getLeadStatuses(): List<LeadStatus> {
        val crm = crmRepository.crmLiveData.value
        return crm!!.data!!.leadStatus!!
    }

}
