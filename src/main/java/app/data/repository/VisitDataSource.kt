package app.data.repository

import androidx.lifecycle.LiveData
import app.ext.Resource
import co.evnero.bossemployee.data.response.LogVisitResponse
import co.evnero.bossemployee.data.response.QrCodeVisitResponse

/**
 * Both calls return nothing; their results arrive through the two getters.
 */
interface VisitDataSource {
    fun submitQrCode(qrString: String)

    fun getQrCodeVisit(): LiveData<Resource<QrCodeVisitResponse>>

    fun logVisit(visitedCompanyId: String, visitedBranchNo: String, remarks: String, timeZone: String)

    fun getLogVisitResult(): LiveData<Resource<LogVisitResponse>>
}
