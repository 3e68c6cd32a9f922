/*
 * Each trigger builds one enqueued Retrofit call whose callback wraps the outcome in a Resource
 * and posts it to a private SingleLiveEvent field. A matching getter hands that field out typed as
 * LiveData. A successful reply posts the response body alone. A transport failure, or an exception
 * inside onResponse's try block, posts null data with the throwable's localized message. The
 * twelve fields are the only state, and each is shared by every call of its trigger, so
 * overlapping calls of one trigger post to the same stream in completion order.
 */
package app.data.repository

import androidx.lifecycle.LiveData

import app.ext.ApiService
import app.ext.NewsApi
import app.ext.Resource
import app.ui.widget.SingleLiveEvent

import co.evnero.bossemployee.data.response.CheckBranch
import co.evnero.bossemployee.data.response.ClockingQrCodeResponse
import co.evnero.bossemployee.data.response.CrmPackage
import co.evnero.bossemployee.data.response.HomeData
import co.evnero.bossemployee.data.response.InvoicePackage
import co.evnero.bossemployee.data.response.KpiPackage
import co.evnero.bossemployee.data.response.News
import co.evnero.bossemployee.data.response.NewsResponse
import co.evnero.bossemployee.data.response.StatusResponse
import co.evnero.bossemployee.data.response.Time
import co.evnero.bossemployee.data.response.UploadImage

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Implements AppRepository. Each trigger method starts one asynchronous Retrofit call and returns
 * at once. Its outcome is read only from the matching LiveData getter. Every call goes through
 * apiService except fetchNews, which uses bossWebApiService.
 */
class EmployeeRepositoryImpl constructor(
    private val apiService: ApiService,
    private val bossWebApiService: NewsApi
) : AppRepository
{

    // Each field backs exactly one getter and is written only by the callbacks of one trigger
    // method; exposing it as LiveData keeps the protected postValue out of callers' reach.
    private val newsResponses = SingleLiveEvent<Resource<List<NewsResponse>>>()
    private val homeData = SingleLiveEvent<Resource<HomeData>>()
    private val crmPackages = SingleLiveEvent<Resource<List<CrmPackage>>>()
    private val kpiPackages = SingleLiveEvent<Resource<List<KpiPackage>>>()
    private val invoicePackages = SingleLiveEvent<Resource<List<InvoicePackage>>>()
    // Filled by checkSession and read through getStatusResponse; it has the same type as
    // clockLogStatus but is a separate stream, so observing getStatus never shows session results.
    private val registerStatus = SingleLiveEvent<Resource<StatusResponse>>()
    private val checkBranch = SingleLiveEvent<Resource<CheckBranch>>()
    // Filled only by fetchNews; results of fetchEmployeeNews go to newsResponses instead, with a
    // different element type.
    private val news = SingleLiveEvent<Resource<List<News>>>()
    private val uploadResult = SingleLiveEvent<Resource<UploadImage>>()
    private val time = SingleLiveEvent<Resource<Time>>()
    // Filled only by clock and read through getStatus.
    private val clockLogStatus = SingleLiveEvent<Resource<StatusResponse>>()
    private val clockQrCode = SingleLiveEvent<Resource<ClockingQrCodeResponse>>()

    // Every getter returns the same field instance on each call, so all observers of one getter
    // share one stream.
    override fun getNewsResponses(): LiveData<Resource<List<NewsResponse>>> = newsResponses

    override fun getHomeData(): LiveData<Resource<HomeData>> = homeData

    override fun getCrmPackages(): LiveData<Resource<List<CrmPackage>>> = crmPackages

    override fun getClockingQrCode(): LiveData<Resource<ClockingQrCodeResponse>> = clockQrCode

    override fun getKpiPackages(): LiveData<Resource<List<KpiPackage>>> = kpiPackages

    override fun getInvoicePackages(): LiveData<Resource<List<InvoicePackage>>> = invoicePackages

    override fun getStatusResponse(): LiveData<Resource<StatusResponse>> = registerStatus

    override fun getBranchCheck(): LiveData<Resource<CheckBranch>> = checkBranch

    override fun getUploadResult(): LiveData<Resource<UploadImage>> = uploadResult

    override fun getNews(): LiveData<Resource<List<News>>> = news

    override fun getServerTime(): LiveData<Resource<Time>> = time

    override fun getStatus(): LiveData<Resource<StatusResponse>> = clockLogStatus

    // Both strings reach the service exactly as given; no encoding or size check happens here.
    override fun uploadMediaBase64(isBase64: String, imageData: String) {
        apiService.uploadMediaBase64(isBase64, imageData).enqueue(object :
            Callback<UploadImage> {
            override fun onResponse(call: Call<UploadImage>, response: Response<UploadImage>) {
                try {
                    // A non-2xx reply also arrives in onResponse, where Retrofit's body() is null,
                    // so an HTTP error reaches observers as null data with no message, unlike the
                    // onFailure path.
                    uploadResult.postValue(Resource(response.body()))
                } catch (exception: Exception) {
                    // printStackTrace only logs; the post on the next line is what tells observers
                    // about the exception.
                    exception.printStackTrace()
                    // localizedMessage may itself be null, so an error Resource can carry neither
                    // data nor a message.
                    uploadResult.postValue(Resource(null, exception.localizedMessage))
                }
            }

            // Retrofit calls this for transport errors such as no connection or a timeout, for a
            // reply it cannot convert, and for a cancelled call.
            override fun onFailure(call: Call<UploadImage>, error: Throwable) {
                uploadResult.postValue(Resource(null, error.localizedMessage))
            }
        })
    }

    override fun fetchServerTime(timezone: String) {
        apiService.getServerTime(timezone).enqueue(object : Callback<Time> {
            override fun onResponse(call: Call<Time>, response: retrofit2.Response<Time>) {
                try {
                    // postValue hands the value to the main thread later; if two posts to time
                    // land before it runs, LiveData dispatches only the later one.
                    time.postValue(Resource(response.body()))
                } catch (exception: Exception) {
                    exception.printStackTrace()
                    time.postValue(Resource(null, exception.localizedMessage))
                }
            }

            override fun onFailure(call: Call<Time>, error: Throwable) {
                time.postValue(Resource(null, error.localizedMessage))
            }
        })
    }

    // deviceToken is the only nullable argument and is forwarded even when null; the eight values
    // go to getEmployeeHomeData in this same order.
    override fun fetchEmployeeHomeData(
        apiKey: String,
        uuid: String,
        deviceToken: String?,
        isAndroid: String,
        deviceName: String,
        deviceModel: String,
        deviceOsVersion: String,
        appVersion: String
    ) {
        apiService.getEmployeeHomeData(
            apiKey,
            uuid,
            deviceToken,
            isAndroid,
            deviceName,
            deviceModel,
            deviceOsVersion,
            appVersion
        ).enqueue(object : Callback<HomeData> {
            override fun onResponse(call: Call<HomeData>, response: retrofit2.Response<HomeData>) {
                try {
                    homeData.postValue(Resource(response.body()))
                } catch (exception: Exception) {
                    exception.printStackTrace()
                    homeData.postValue(Resource(null, exception.localizedMessage))
                }
            }

            override fun onFailure(call: Call<HomeData>, error: Throwable) {
                homeData.postValue(Resource(null, error.localizedMessage))
            }
        })
    }

    // description and location may be null; lat, lng, logDate, isOffline and timezone travel as
    // strings, with no parsing or checking here.
    override fun clock(
        apiKey: String,
        lat: String,
        lng: String,
        logType: String,
        branchNo: String,
        description: String?,
        logDate: String,
        location: String?,
        isOffline: String,
        timezone: String
    ) {
        // All ten arguments are strings passed by position, so swapping two of them still compiles
        // but sends each value under the wrong parameter.
        apiService.clock(
            apiKey,
            lat,
            lng,
            logType,
            branchNo,
            description,
            logDate,
            location,
            isOffline,
            timezone
        ).enqueue(object : Callback<StatusResponse> {
            override fun onResponse(call: Call<StatusResponse>, response: retrofit2.Response<StatusResponse>) {
                try {
                    clockLogStatus.postValue(Resource(response.body()))
                } catch (exception: Exception) {
                    exception.printStackTrace()
                    clockLogStatus.postValue(Resource(null, exception.localizedMessage))
                }
            }

            override fun onFailure(call: Call<StatusResponse>, error: Throwable) {
                clockLogStatus.postValue(Resource(null, error.localizedMessage))
            }
        })
    }

    // Fetches employee news for apiKey, which may be null; observe getNewsResponses.
    override fun fetchEmployeeNews(apiKey: String?) {
        apiService.getEmployeeNews(apiKey).enqueue(object: Callback<List<NewsResponse>> {
            override fun onResponse(call: Call<List<NewsResponse>>, response: Response<List<NewsResponse>>) {
                try {
                    newsResponses.postValue(Resource(response.body()))
                } catch (exception: Exception) {
                    exception.printStackTrace()
                    newsResponses.postValue(Resource(null, exception.localizedMessage))
                }
            }

            override fun onFailure(call: Call<List<NewsResponse>>, error: Throwable) {
                newsResponses.postValue(Resource(null, error.localizedMessage))
            }
        })
    }

    // apiKey may be null and qrString is sent unchanged; the reply lands in clockQrCode, read
    // through getClockingQrCode.
    override fun scanQrCode(apiKey: String?, qrString: String) {
        apiService.scanQrCode(apiKey, qrString).enqueue(object: Callback<ClockingQrCodeResponse> {
            override fun onResponse(call: Call<ClockingQrCodeResponse>, response : Response<ClockingQrCodeResponse>) {
                try {
                    clockQrCode.postValue(Resource(response.body()))
                } catch (exception: Exception) {
                    exception.printStackTrace()
                    clockQrCode.postValue(Resource(null, exception.localizedMessage))
                }
            }

            override fun onFailure(call: Call<ClockingQrCodeResponse>, error: Throwable) {
                clockQrCode.postValue(Resource(null, error.localizedMessage))
            }
        })
    }

    // Calls getCrmLatestPackages; the result is read through getCrmPackages.
    override fun loadCrmPackages(apiKey: String) {
        apiService.getCrmLatestPackages(apiKey).enqueue(object: Callback<List<CrmPackage>> {
            override fun onResponse(call: Call<List<CrmPackage>>, response: Response<List<CrmPackage>>) {
                try {
                    crmPackages.postValue(Resource(response.body()))
                } catch (exception: Exception) {
                    exception.printStackTrace()
                    crmPackages.postValue(Resource(null, exception.localizedMessage))
                }
            }

            override fun onFailure(call: Call<List<CrmPackage>>, error: Throwable) {
                crmPackages.postValue(Resource(null, error.localizedMessage))
            }
        })
    }

    // Calls getKpiLatestPackages; the result is read through getKpiPackages.
    override fun loadKpiPackages(apiKey: String) {
        apiService.getKpiLatestPackages(apiKey).enqueue(object: Callback<List<KpiPackage>> {
            override fun onResponse(call: Call<List<KpiPackage>>, response: Response<List<KpiPackage>>) {
                try {
                    kpiPackages.postValue(Resource(response.body()))
                } catch (exception: Exception) {
                    exception.printStackTrace()
                    kpiPackages.postValue(Resource(null, exception.localizedMessage))
                }
            }

            override fun onFailure(call: Call<List<KpiPackage>>, error: Throwable) {
                error.localizedMessage
                kpiPackages.postValue(Resource(null, error.localizedMessage))
            }
        })
    }

    // Calls getInvoicingLatestPackages; the result is read through getInvoicePackages.
    override fun loadInvoicePackages(apiKey: String) {
        apiService.getInvoicingLatestPackages(apiKey).enqueue(object: Callback<List<InvoicePackage>> {
            override fun onResponse(call: Call<List<InvoicePackage>>, response: Response<List<InvoicePackage>>) {
                    try {
                        invoicePackages.postValue(Resource(response.body()))
                    } catch (exception: Exception) {
                        exception.printStackTrace()
                        invoicePackages.postValue(Resource(null, exception.localizedMessage))
                    }
                }

            override fun onFailure(call: Call<List<InvoicePackage>>, error: Throwable) {
                    error.localizedMessage
                    invoicePackages.postValue(Resource(null, error.localizedMessage))
            }
            })
    }

    // The reply goes to registerStatus, so callers must observe getStatusResponse, not getStatus,
    // to see it.
    override fun checkSession(apiKey: String, uuid: String) {
        apiService.checkSession(apiKey, uuid).enqueue(object: Callback<StatusResponse> {
            override fun onResponse(call: Call<StatusResponse>, response: Response<StatusResponse>) {
                try {
                    registerStatus.postValue(Resource(response.body()))
                } catch (exception: Exception) {
                    exception.printStackTrace()
                    registerStatus.postValue(Resource(null, exception.localizedMessage))
                }
            }

            override fun onFailure(call: Call<StatusResponse>, error: Throwable) {
                registerStatus.postValue(Resource(null, error.localizedMessage))
            }
        })
    }

    // tz is forwarded as the fifth argument; the result is read through getBranchCheck.
    override fun checkBranch(
        apiKey: String,
        lat: String,
        lng: String,
        logType: String,
        tz: String
    ) {
        apiService.checkBranch(apiKey, lat, lng, logType, tz).enqueue(object: Callback<CheckBranch> {
            override fun onResponse(call: Call<CheckBranch>, response: Response<CheckBranch>) {
                try {
                    // Here checkBranch names the field rather than this method, since Kotlin lets
                    // a property and a function share one name.
                    checkBranch.postValue(Resource(response.body()))
                } catch (exception: Exception) {
                    exception.printStackTrace()
                    checkBranch.postValue(Resource(null, exception.localizedMessage))
                }
            }

            override fun onFailure(call: Call<CheckBranch>, error: Throwable) {
                checkBranch.postValue(Resource(null, error.localizedMessage))
            }
        })
    }

    // url is passed to bossWebApiService unchanged, and the list lands in news, not newsResponses.
    override fun fetchNews(url: String) {
        bossWebApiService.fetchNews(url).enqueue(object: Callback<List<News>> {
            override fun onResponse(call: Call<List<News>>, response: Response<List<News>>) {
                try {
                    news.postValue(Resource(response.body()))
                } catch (exception: Exception) {
                    exception.printStackTrace()
                    news.postValue(Resource(null, exception.localizedMessage))
                }
            }

            override fun onFailure(call: Call<List<News>>, error: Throwable) {
                error.localizedMessage
                news.postValue(Resource(null, error.localizedMessage))
            }
        })
    }

}
