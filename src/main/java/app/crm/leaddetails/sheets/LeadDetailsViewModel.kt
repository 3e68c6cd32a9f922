/*
 * Holds the lead repository and exposes its updateStatus and leadList values through lazy
 * wrappers, which read them only on first access.
 */
package app.crm.leaddetails.sheets

import androidx.lifecycle.ViewModel
import app.employee.viewmodel.LeadRepository

class LeadDetailsViewModel(
    val crmRepository: LeadRepository
) : ViewModel() {

    val statusObserver = lazy { crmRepository.updateStatus }
    val leadFetchObserver = lazy { crmRepository.leadList }

}
