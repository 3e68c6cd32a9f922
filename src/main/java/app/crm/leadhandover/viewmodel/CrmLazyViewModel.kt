package app.crm.leadhandover.viewmodel

import androidx.lifecycle.ViewModel
import app.employee.viewmodel.LeadRepository

class CrmLazyViewModel(val crmRepository: LeadRepository) : ViewModel() {

    /**
     * The repository call runs only on the first read of value. The result is then reused for this
     * ViewModel's life.
     */
    val handoverHistory = lazy { crmRepository.handoverHistory }

    /**
     * Loads the handover history of one lead into handoverHistory.
     */
    fun fetchLeadHandoverHistory(leadNo: String) = crmRepository.fetchLeadHandoverHistory(leadNo)
}
