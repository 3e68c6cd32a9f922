/*
 * Declares the contract between screens and the data source for clocking, session, home, news,
 * branch, upload and package data. It has two kinds of member: request methods that take arguments
 * such as an API key and return nothing, and getters that return LiveData wrapping a Resource.
 * Because the request methods return no value, a caller sees a result only by observing a getter.
 * Apart from checkBranch, which getter carries which request's result is left to the
 * implementation.
 */
package app.data.repository

import androidx.lifecycle.LiveData
import app.ext.Resource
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

interface AppRepository {

    /**
     * isBase64 is a String rather than a Boolean, so which values are accepted is decided by the
     * implementation.
     */
    fun uploadMediaBase64(isBase64: String, imageData: String)
    /**
     * apiKey may be null here and in fetchEmployeeNews, while checkSession, clock, checkBranch and
     * the load methods require a non-null key.
     */
    fun scanQrCode(apiKey: String?, qrString: String)

    fun getStatus(): LiveData<Resource<StatusResponse>>

    fun checkSession(apiKey: String, uuid: String)

    fun getBranchCheck(): LiveData<Resource<CheckBranch>>
    fun getStatusResponse(): LiveData<Resource<StatusResponse>>
    fun fetchServerTime(timezone: String)

    fun fetchEmployeeNews(apiKey: String?)
    fun getHomeData(): LiveData<Resource<HomeData>>
    fun getNews(): LiveData<Resource<List<News>>>
    fun getNewsResponses(): LiveData<Resource<List<NewsResponse>>>
    fun getServerTime(): LiveData<Resource<Time>>
    /**
     * Every field except the device token is a non-null String. Any parsing or validation is up to
     * the implementation.
     */
    fun fetchEmployeeHomeData(
            apiKey: String,
            uuid: String,
            deviceToken: String?,
            isAndroid: String,
            deviceName: String,
            deviceModel: String,
            deviceOsVersion: String,
            appVersion: String
    )

    fun fetchNews(url: String)
    /**
     * Coordinates, log type, branch number, date, offline flag and timezone all travel as strings,
     * so none of them is type-checked here; only description and location may be null.
     */
    fun clock(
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
    )

    fun getCrmPackages(): LiveData<Resource<List<CrmPackage>>>
    fun getInvoicePackages(): LiveData<Resource<List<InvoicePackage>>>
    fun getKpiPackages(): LiveData<Resource<List<KpiPackage>>>
    fun getClockingQrCode(): LiveData<Resource<ClockingQrCodeResponse>>
    fun getUploadResult(): LiveData<Resource<UploadImage>>

    /**
     * loadCrmPackages takes a user where the other two load methods take an API key.
     */
    fun loadCrmPackages(user: String)
    fun loadKpiPackages(apiKey: String)
    fun loadInvoicePackages(apiKey: String)
    /**
     * Its result is read from getBranchCheck.
     */
    fun checkBranch(
            apiKey: String,
            lat: String,
            lng: String,
            logType: String,
            tz: String
    )
}
