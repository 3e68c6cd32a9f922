package app.crm.leaddetails.sheets

import androidx.lifecycle.ViewModel
import app.employee.viewmodel.LeadRepository

class LeadDetailsViewModel(
    val crmRepository: LeadRepository
) : ViewModel() {

    /**
     * lazy runs each repository call only on first access and at most once per ViewModel.
     */
    val statusObserver = lazy { crmRepository.putLeadStatus() }
    val leadFetchObserver = lazy { crmRepository.getLeadList() }

}
