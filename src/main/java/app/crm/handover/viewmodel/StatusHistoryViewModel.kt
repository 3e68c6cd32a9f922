package app.crm.handover.viewmodel

import androidx.lifecycle.ViewModel
import app.employee.viewmodel.LeadRepository

class StatusHistoryViewModel(
    val crmRepository: LeadRepository
) : ViewModel() {

    /**
     * lazy defers getStatusHistory until repoLazy.value is first read.
     */
    val repoLazy = lazy { crmRepository.statusHistory }

    /**
     * Loads the status history of one lead into statusHistory.
     */
    fun fetchLeadStatusHistory(leadNo: String) = crmRepository.fetchLeadStatusHistories(leadNo)

}
