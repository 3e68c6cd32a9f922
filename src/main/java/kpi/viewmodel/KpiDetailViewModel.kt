/*
 * Exposes the source's kpiPeriodsLiveData, which is read from KpiSource on the first access of
 * lazyData and then cached.
 */
package kpi.viewmodel

import androidx.lifecycle.ViewModel
import app.employee.viewmodel.KpiSource

class KpiDetailViewModel(private val kpiRepository: KpiSource): ViewModel() {

    val lazyData by lazy { kpiRepository.kpiPeriodsLiveData }
}
