/*
 * Exposes the repository's leadListAll as primary and its updateDealStatus as secondary. Each
 * value is read from the repository once, on first access, and then cached.
 */
package crm.viewmodel

import androidx.lifecycle.ViewModel
import app.employee.viewmodel.LeadRepository

class DashboardViewModel(val crmRepository: LeadRepository) : ViewModel() {
    val primary by lazy {

        crmRepository.leadListAll


    }
    val secondary by lazy {

        crmRepository.updateDealStatus
    }
}
