/*
 * Declares QR-code visit requests and outlet visit logging with a position; both calls return
 * nothing and publish their results on the two LiveData properties.
 */
package app.data.repository

import androidx.lifecycle.LiveData

import co.evnero.bossemployee.data.response.LogVisitResponse
import co.evnero.bossemployee.data.response.QrCodeVisitResponse

import app.ext.Resource

interface VisitRepository {
    fun requestQrCodeVisit(apiKey: String)

    fun sendLogVisit(apiKey: String, outletId: String, lat: String, lng: String)

    val qrCodeVisit: LiveData<Resource<QrCodeVisitResponse>>

    val logVisitResponse: LiveData<Resource<LogVisitResponse>>
}
