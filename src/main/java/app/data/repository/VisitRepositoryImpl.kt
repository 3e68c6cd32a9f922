/*
 * Sends visit logs, either from a scanned QR string or from explicit company and branch values,
 * through ApiService using the token held in PrefStore. Both commands first check for a token and
 * enqueue nothing without one. Otherwise the Retrofit callback writes a Resource into one of two
 * SingleLiveEvent holders that the getters expose as LiveData. A body becomes Resource(body), and
 * an exception in the callback or a transport failure becomes Resource(null, message).
 */
package app.data.repository

import androidx.lifecycle.LiveData
import app.ext.ApiService
import app.ext.Resource
import app.prefs.PrefStore
import app.ui.widget.SingleLiveEvent
import co.evnero.bossemployee.data.response.LogVisitResponse
import co.evnero.bossemployee.data.response.QrCodeVisitResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class VisitRepositoryImpl(private val apiService: ApiService, private val localStorage: PrefStore) : VisitDataSource {
    private val qrCodeVisitLiveData: SingleLiveEvent<Resource<QrCodeVisitResponse>> = SingleLiveEvent()
    private val logVisitLiveData: SingleLiveEvent<Resource<LogVisitResponse>> = SingleLiveEvent()

    /**
     * Has no backing field: each access reads localStorage.token again, so a token saved or
     * cleared later is seen by the next call.
     */
    private val apiKey: String?
        get() = localStorage.token

    /**
     * Sends the scanned string unchanged; with no stored token the call returns silently and
     * getQrCodeVisit keeps its previous value.
     */
    override fun submitQrCode(qrString: String) {
        if (this.apiKey != null) {
            apiService.scanQrLogVisiting(
                this.apiKey !!,
                qrString
            ).enqueue(object : Callback<QrCodeVisitResponse> {

                override fun onResponse(call: Call<QrCodeVisitResponse>, response: Response<QrCodeVisitResponse?>) {
                    try {
                        // A non-2xx reply has a null body in Retrofit and is posted as a Resource
                        // with null data and no message.
                        qrCodeVisitLiveData.value = Resource(response.body())
                    } catch (e: Exception) {
                        e.printStackTrace()
                        qrCodeVisitLiveData.value = Resource(null, e.localizedMessage)
                    }
                }

                override fun onFailure(call: Call<QrCodeVisitResponse>, t: Throwable) {
                    qrCodeVisitLiveData.value = Resource(null, t.localizedMessage)
                }
            })
        }
    }

    override fun getQrCodeVisit(): LiveData<Resource<QrCodeVisitResponse>> {
        return qrCodeVisitLiveData
    }

    override fun logVisit(
        visitedCompanyId: String,
        visitedBranchNo: String,
        remarks: String,
        timeZone: String
    ) {

        // This is the same guard as in submitQrCode. Without a token the visit is not logged and
        // getLogVisitResult() stays unchanged.
        if (this.apiKey != null) {
            apiService.logVisit(
                this.apiKey,
                visitedCompanyId,
                visitedBranchNo,
                remarks,
                timeZone
            ).enqueue(object : Callback<LogVisitResponse> {

                override fun onResponse(call: Call<LogVisitResponse>, response: Response<LogVisitResponse?>) {
                    try {
                        logVisitLiveData.value = Resource(response.body())
                    } catch (e: Exception) {
                        e.printStackTrace()
                        logVisitLiveData.value = Resource(null, e.localizedMessage)
                    }
                }

                override fun onFailure(call: Call<LogVisitResponse>, t: Throwable) {
                    logVisitLiveData.value = Resource(null, t.localizedMessage)
                }
            })
        }
    }

    override fun getLogVisitResult(): LiveData<Resource<LogVisitResponse>> {
        return logVisitLiveData
    }
}
