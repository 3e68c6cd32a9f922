/*
 * Passes a date range to KpiSource.loadKpiList and exposes kpiResultLiveData, which is read lazily
 * once on first access.
 */
package kpi.viewmodel

import androidx.lifecycle.ViewModel
import app.employee.viewmodel.KpiSource

class KpiFilterViewModel(private val kpiRepository: KpiSource): ViewModel() {
    fun applyDateRange(fromDate: String, toDate: String) {
        kpiRepository.loadKpiList(fromDate, toDate)
    }

    val lazyData by lazy { kpiRepository.kpiResultLiveData }
}
