/*
 * Holds the lead repository for the CRM screen, exposing its live data lazily on first access and
 * its current data read through on every get.
 */
package app.crm.dashboard

import androidx.lifecycle.ViewModel
import app.employee.viewmodel.LeadRepository
import co.evnero.bossemployee.data.response.CrmData

class CrmViewModel(crmRepository: LeadRepository) : ViewModel() {

    val repository = crmRepository

    val crmDataLazy = lazy {
        repository.crmLiveData
    }

    val crmData: CrmData?
        get() = repository.crmData

}
