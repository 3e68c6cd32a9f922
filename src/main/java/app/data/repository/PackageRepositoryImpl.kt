/*
 * Fetches the latest CRM, KPI and invoicing package lists through ApiService and publishes each on
 * its own SingleLiveEvent. Each fetch enqueues an asynchronous Retrofit call. Its callback wraps
 * either the response body or an error message in a Resource and passes it to pending on the
 * matching event. Each getter returns its event typed as LiveData, so callers observe through getX
 * and trigger with fetchX. The three pairs share no state.
 */
package app.data.repository

import androidx.lifecycle.LiveData

import co.evnero.bossemployee.data.response.CrmPackage
import co.evnero.bossemployee.data.response.InvoicePackage
import co.evnero.bossemployee.data.response.KpiPackage

import app.ext.ApiService
import app.ext.Resource
import app.ui.widget.SingleLiveEvent
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PackageRepositoryImpl(val apiService: ApiService) : PackageRepository {
    /**
     * These events are private and handed out only as LiveData, so only this class can call
     * pending on them.
     */
    private val crmPackagesLiveData = SingleLiveEvent<Resource<List<CrmPackage>>>()
    private val kpiPackagesLiveData = SingleLiveEvent<Resource<List<KpiPackage>>>()
    private val invoicePackagesLiveData = SingleLiveEvent<Resource<List<InvoicePackage>>>()

    override fun getCrmPackages(): LiveData<Resource<List<CrmPackage>>> =
        crmPackagesLiveData

    /**
     * Returns at once; the result lands on crmPackagesLiveData when the call completes.
     */
    override fun fetchCrmPackages(apiKey: String) {
        apiService.getCrmLatestPackages(apiKey).enqueue(object : Callback<List<CrmPackage>> {
            override fun onResponse(call: Call<List<CrmPackage>>, response: Response<List<CrmPackage>>) {
                try {
                    // A non-2xx reply still reaches this point with a null body. Observers then
                    // get a Resource built from null alone, without the message the onFailure path
                    // supplies.
                    crmPackagesLiveData.pending(Resource(response.body()))
                } catch (e: Exception) {
                    e.printStackTrace()
                    crmPackagesLiveData.pending(Resource(null, e.localizedMessage))
                }
            }

            // Network errors and response conversion failures end here, and the Throwable's
            // localized message, which may be null, becomes the Resource message.
            override fun onFailure(call: Call<List<CrmPackage>>, t: Throwable) {
                crmPackagesLiveData.pending(Resource(null, t.localizedMessage))
            }
        })
    }

    override fun getKpiPackages(): LiveData<Resource<List<KpiPackage>>> =
        kpiPackagesLiveData

    /**
     * Follows the same flow as fetchCrmPackages, posting to kpiPackagesLiveData.
     */
    override fun fetchKpiPackages(apiKey: String) {
        apiService.getKpiLatestPackages(apiKey).enqueue(object : Callback<List<KpiPackage>> {
            override fun onResponse(call: Call<List<KpiPackage>>, response: Response<List<KpiPackage>>) {
                try {
                    kpiPackagesLiveData.pending(Resource(response.body()))
                } catch (e: Exception) {
                    e.printStackTrace()
                    kpiPackagesLiveData.pending(Resource(null, e.localizedMessage))
                }
            }

            override fun onFailure(call: Call<List<KpiPackage>>, t: Throwable) {
                t.localizedMessage
                kpiPackagesLiveData.pending(Resource(null, t.localizedMessage))
            }
        })
    }

    override fun getInvoicePackages(): LiveData<Resource<List<InvoicePackage>>> =
        invoicePackagesLiveData

    /**
     * Follows the same flow as fetchCrmPackages, posting to invoicePackagesLiveData.
     */
    override fun fetchInvoicePackages(apiKey: String) {
        apiService.getInvoicingLatestPackages(apiKey).enqueue(object : Callback<List<InvoicePackage>> {
            override fun onResponse(call: Call<List<InvoicePackage>>, response: Response<List<InvoicePackage>>) {
                try {
                    invoicePackagesLiveData.pending(Resource(response.body()))
                } catch (e: Exception) {
                    e.printStackTrace()
                    invoicePackagesLiveData.pending(Resource(null, e.localizedMessage))
                }
            }

            override fun onFailure(call: Call<List<InvoicePackage>>, t: Throwable) {
                t.localizedMessage
                invoicePackagesLiveData.pending(Resource(null, t.localizedMessage))
            }
        })
    }
}
