/*
 * Exposes the lead repository and three of its statistic streams, each read from the repository on
 * first access and reused after that.
 */
package app.crm.statistic.linechart

import app.employee.viewmodel.LeadRepository
import androidx.lifecycle.ViewModel

class LineChartViewModel(val repository: LeadRepository) : ViewModel() {
  val leadStatistics by lazy { repository.leadsCreatedStatistic }
  val statusCounts by lazy { repository.growthStatistics }
  val chartData by lazy { repository.leadsCreatedLive }
}
