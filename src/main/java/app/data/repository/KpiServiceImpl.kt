/*
 * Implements KpiService by enqueuing ApiService calls and posting each outcome into a
 * SingleLiveEvent field that the matching getter returns. Both callbacks handle three outcomes. A
 * network failure posts the throwable's message, a non-2xx response posts an error built from the
 * HTTP code and message, and a success posts the body.
 */
package app.data.repository

import androidx.lifecycle.LiveData
import app.ext.ApiService
import app.ext.Resource
import app.ui.widget.SingleLiveEvent
import co.evnero.bossemployee.data.response.KpiListItem
import co.evnero.bossemployee.data.response.KpiPeriod
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class KpiServiceImpl(
        private val apiService: ApiService
): KpiService {

    /**
     * getKpiPeriodsData returns this same instance on every call, and it is the target of every
     * fetchKpiPeriods result.
     */
    private val kpiPeriodsResult: SingleLiveEvent<Resource<List<KpiPeriod>>> = SingleLiveEvent()

    /**
     * fromDate and toDate are passed through unparsed, so the range is whatever the caller
     * formats.
     */
    override fun fetchKpiPeriods(apiKey: String, fromDate: String, toDate: String) {
        val response = apiService.getKpiForEmployee(
            apiKey = apiKey,
            fromDate = fromDate,
            toDate = toDate)

        response.enqueue(object: Callback<List<KpiPeriod>> {
            override fun onFailure(call: Call<List<KpiPeriod>>, t: Throwable) {
                kpiPeriodsResult.pending(Resource(data = null, error = t.localizedMessage))
            }

            override fun onResponse(call: Call<List<KpiPeriod>>, response: Response<List<KpiPeriod>>) {
                try {
                    val data = response.body()
                    // A non-2xx response is posted as data = null with the HTTP status as the
                    // message.
                    if (!response.isSuccessful) {
                        kpiPeriodsResult.pending(Resource(data = null, error = "HTTP ${response.code()} ${response.message()}"))
                        return
                    }
                    // Only a 2xx response reaches this line; a 2xx with an empty body still posts
                    // data = null, but with no HTTP error text.
                    kpiPeriodsResult.pending(Resource(data = data))
                } catch (e: Exception) {
                    e.printStackTrace()
                    kpiPeriodsResult.pending(Resource(data = null, error = e.localizedMessage))
                }
            }
        })
    }

    override fun getKpiPeriodsData(): LiveData<Resource<List<KpiPeriod>>> {
        return kpiPeriodsResult
    }

    private val kpiItemResult: SingleLiveEvent<Resource<KpiListItem>> = SingleLiveEvent()

    /**
     * isCompanyApp is passed as a String, not a Boolean, exactly as the caller gives it.
     */
    override fun fetchKpiItem(apiKey: String, kpiNo: String, isCompanyApp: String) {
        val response = apiService.getKpiDetail(
                apiKey = apiKey,
                kpiNo = kpiNo,
                isCompanyApp = isCompanyApp)

        response.enqueue(object: Callback<KpiListItem> {
            override fun onFailure(call: Call<KpiListItem>, t: Throwable) {
                t.localizedMessage
                kpiItemResult.pending(Resource(data = null, error = t.localizedMessage))
            }

            override fun onResponse(call: Call<KpiListItem>, response: Response<KpiListItem>) {
                try {
                    val data = response.body()
                    if (!response.isSuccessful) {
                        // Same rule as in fetchKpiPeriods; for example, a 404 whose reason phrase
                        // is Not Found posts error = "HTTP 404 Not Found".
                        kpiItemResult.pending(Resource(data = null, error = "HTTP ${response.code()} ${response.message()}"))
                        return
                    }
                    kpiItemResult.pending(Resource(data = data))
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Any exception thrown inside the try becomes an error Resource instead of
                    // leaving the Retrofit callback.
                    kpiItemResult.pending(Resource(data = null, error = e.localizedMessage))
                }
            }
        })
    }

    override fun getKpiItemData(): LiveData<Resource<KpiListItem>> {
        return kpiItemResult
    }
}
