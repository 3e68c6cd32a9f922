/*
 * Exposes repository.crmData through a getter, so each read of data reads the repository again and
 * nothing is cached here.
 */
package app.leads.viewmodels

import androidx.lifecycle.ViewModel
import app.employee.viewmodel.LeadRepository
import co.evnero.bossemployee.data.response.CrmData

class CrmDataViewModel(crmRepository: LeadRepository): ViewModel() {
    val repository = crmRepository
    val data: CrmData
        get() = repository.crmData
}
