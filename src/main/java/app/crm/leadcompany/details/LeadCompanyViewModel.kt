/*
 * Exposes the lead repository; each lazy reads its repository property once, on first access.
 */
package app.crm.leadcompany.details

import androidx.lifecycle.ViewModel
import app.employee.viewmodel.LeadRepository

class LeadCompanyViewModel(val crmRepository: LeadRepository): ViewModel() {
    val leadsLazy = lazy { crmRepository.companies }
    val detailsLazy = lazy { crmRepository.createNoteStatus }
}
