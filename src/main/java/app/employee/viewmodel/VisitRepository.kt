/*
 * Wraps VisitDataSource for visit operations. submitQrCode and logVisit pass straight through to
 * the data source. Their outcomes come back through permanent observers set up in init, which
 * relay each emission into this class's own SingleLiveEvent fields. Callers read those fields
 * through getQrCodeVisit and getLogVisitResult instead of the data source's LiveData.
 */
package app.employee.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.data.repository.VisitDataSource
import app.ext.Resource
import app.ui.widget.SingleLiveEvent
import co.evnero.bossemployee.data.response.LogVisitResponse
import co.evnero.bossemployee.data.response.QrCodeVisitResponse

class VisitRepository(visitDataSource: VisitDataSource) : VisitSource {
    val dataSource: VisitDataSource = visitDataSource

    /**
     * Kotlin initialises in declaration order, so these are assigned before the init block.
     */
    val qrCodeResult: SingleLiveEvent<Resource<QrCodeVisitResponse>> = SingleLiveEvent<Resource<QrCodeVisitResponse>>()
    val logVisitResult: SingleLiveEvent<Resource<LogVisitResponse>> = SingleLiveEvent<Resource<LogVisitResponse>>()

    /**
     * observeForever is not tied to a lifecycle, and nothing removes these observers. A relay that
     * throws prints the stack trace and drops that event.
     */
    init {
        visitDataSource.getQrCodeVisit().observeForever(Observer { event ->
            try {
                QrVisitResultAction(this, event)()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
        visitDataSource.getLogVisitResult().observeForever(Observer { event ->
            try {
                LogVisitPostAction(this, event)()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
    }

    override fun getQrCodeVisit(): LiveData<Resource<QrCodeVisitResponse>> {
        return qrCodeResult
    }

    override fun submitQrCode(qrString: String) {
        dataSource.submitQrCode(qrString)
    }

    override fun logVisit(visitedCompanyId: String, visitedBranchNo: String, remarks: String, timeZone: String) {
        dataSource.logVisit(visitedCompanyId, visitedBranchNo, remarks, timeZone)
    }

    override fun getLogVisitResult(): LiveData<Resource<LogVisitResponse>> {
        return logVisitResult
    }
}
