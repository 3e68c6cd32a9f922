/*
 * Holds the generated report file name and exposes the source's two LiveData streams, each read
 * lazily on first access.
 */
package ui.kpi.report

import androidx.lifecycle.ViewModel
import app.employee.viewmodel.KpiSource

class KpiReportViewModel constructor(
    val kpiRepository: KpiSource
) : ViewModel() {
    var fileName: String? = null

    val primaryRepository by lazy {
        kpiRepository.kpiItemLiveData
    }

    val secondaryRepository by lazy {
        kpiRepository.kpiItemResultLiveData
    }
}
