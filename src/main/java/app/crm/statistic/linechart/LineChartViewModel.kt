package app.crm.statistic.linechart

import app.employee.viewmodel.LeadRepository
import d2.q.t

class LineChartViewModel(val repository: LeadRepository) : t() {
  /**
   * Each source is fetched from the repository once, on first access, and then reused.
   */
  val leadStatistics by lazy { repository.getLeadsCreatedStatistic() }
  val statusCounts by lazy { repository.getGrowthStatistics() }
  val chartData by lazy { repository.getLeadsCreatedLive() }
}
