/*
 * A thin pass-through to the visit repository. It holds two lazily fetched live-data results, one
 * for the QR check and one for the visit log, plus methods that forward submissions unchanged.
 */
package app.visit

import androidx.lifecycle.ViewModel
import app.employee.viewmodel.VisitSource

class VisitViewModel(private val visitRepository: VisitSource) : ViewModel() {
    val visitInfo by lazy { visitRepository.getQrCodeVisit() }
    val visitStatus by lazy { visitRepository.getLogVisitResult() }

    fun submitQrCode(qrString: String) {
        visitRepository.submitQrCode(qrString)
    }

    fun logVisit(visitedCompanyId: String, visitedBranchNo: String, remarks: String, timeZone: String) {
        visitRepository.logVisit(visitedCompanyId, visitedBranchNo, remarks, timeZone)
    }
}
