/*
 * Exposes LeadRepository data and statistic sources to the pie chart screen.
 */
package app.crm.piechart.statistic

import co.evnero.bossemployee.data.response.Company
import co.evnero.bossemployee.data.response.LeadStatus
import app.employee.viewmodel.LeadRepository
import androidx.lifecycle.ViewModel

class PieChartViewModel(val crmRepository: LeadRepository) : ViewModel() {

    /**
     * Reread from the current crmLiveData value on every access; it is null when there is no
     * value, no data or no status list.
     */
    val leadStatuses: List<LeadStatus>?
        get() {
            val resource = crmRepository.crmLiveData.value
            return resource?.data?.leadStatus
        }

    fun getCompany(): Company = crmRepository.company

    /**
     * Each lazy reads its repository property once, on first access, and keeps returning that same
     * reference afterwards.
     */
    val leadStatsLazy by lazy {
        crmRepository.sourceStatistics
    }

    val crmDataLazy by lazy {
        crmRepository.statusStatistics
    }

    val summaryLazy by lazy {
        crmRepository.industryStatistics
    }

    val statisticsLazy by lazy {
        crmRepository.statusByRegion
    }
}
