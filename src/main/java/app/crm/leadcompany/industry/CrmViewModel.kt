/*
 * Exposes two repository properties, read lazily on first access: leadCompanies from dealsStatus,
 * leadIndustries from followUpStatus.
 */
package app.crm.leadcompany.industry

import app.employee.viewmodel.LeadRepository
import androidx.lifecycle.ViewModel

class CrmViewModel (val crmRepository: LeadRepository) : ViewModel() {

    val leadCompanies by lazy {
        crmRepository.dealsStatus
    }

    val leadIndustries by lazy {
        crmRepository.followUpStatus
    }

}
