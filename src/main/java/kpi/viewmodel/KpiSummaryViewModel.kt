/*
 * Holds a Lazy that wraps periodsFilterLiveData; it is not a delegate, so callers read
 * lazyData.value.
 */
package kpi.viewmodel

import androidx.lifecycle.ViewModel
import app.employee.viewmodel.KpiSource

class KpiSummaryViewModel(private val kpiRepository: KpiSource): ViewModel() {

    val lazyData = lazy { kpiRepository.periodsFilterLiveData }
}
