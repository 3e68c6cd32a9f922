/*
 * Contract for visit operations: submitQrCode and logVisit start work, and their results arrive
 * later through the two LiveData getters.
 */
package app.employee.viewmodel

import androidx.lifecycle.LiveData
import app.ext.Resource
import co.evnero.bossemployee.data.response.LogVisitResponse
import co.evnero.bossemployee.data.response.QrCodeVisitResponse

interface VisitSource {
    fun getQrCodeVisit(): LiveData<Resource<QrCodeVisitResponse>>
    fun submitQrCode(qrString: String)
    fun logVisit(visitedCompanyId: String, visitedBranchNo: String, remarks: String, timeZone: String)
    fun getLogVisitResult(): LiveData<Resource<LogVisitResponse>>
}
