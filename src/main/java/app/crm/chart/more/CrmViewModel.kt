/*
 * Returns the CRM data currently held by the given lead repository, without loading it or keeping
 * a copy.
 */
package app.crm.chart.more

import androidx.lifecycle.ViewModel
import app.employee.viewmodel.LeadRepository
import co.evnero.bossemployee.data.response.CrmData

class CrmViewModel(private val crmRepository: LeadRepository): ViewModel() {
    fun getCrmData(): CrmData = crmRepository.crmData
}
