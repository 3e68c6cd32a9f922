/*
 * Declares the home screen repository contract. It covers session and settings, clocking by
 * location or QR code, and feeds for news, packages, schedule, attendance and branches. Most
 * request methods return nothing, and results are read through LiveData that is often nullable at
 * several levels. A second group of getters overlaps the properties, so Company, Employee and news
 * can each be reached two ways with different nullability.
 */
package app.employee.viewmodel

import android.location.Location
import androidx.lifecycle.LiveData
import app.ext.Resource
import co.evnero.bossemployee.data.response.Branch
import co.evnero.bossemployee.data.response.CheckBranch
import co.evnero.bossemployee.data.response.Clocking
import co.evnero.bossemployee.data.response.ClockingQrCodeResponse
import co.evnero.bossemployee.data.response.Company
import co.evnero.bossemployee.data.response.CrmPackage
import co.evnero.bossemployee.data.response.Employee
import co.evnero.bossemployee.data.response.HomeData
import co.evnero.bossemployee.data.response.InvoicePackage
import co.evnero.bossemployee.data.response.KpiPackage
import co.evnero.bossemployee.data.response.MaintenanceModule
import co.evnero.bossemployee.data.response.News
import co.evnero.bossemployee.data.response.NewsResponse
import co.evnero.bossemployee.data.response.ScheduleResponse
import co.evnero.bossemployee.data.response.StatusResponse
import co.evnero.bossemployee.helper.enums.FavoritesFeature
import com.dorbefen.locationmanager.adapter.BackgroundGeolocation

interface HomeRepository {
    /**
     * Null can appear at three levels: no value yet, a null Resource, or a Resource holding null
     * HomeData.
     */
    val homeLiveData: LiveData<Resource<HomeData?>?>
    val isOfflineModeEnabled: Boolean?
    fun logout()
    /**
     * Unlike ClockDataSource.logClocking, this takes four nullable strings, with coordinates
     * passed as text.
     */
    fun logClocking(
        clockState: String?, qrCode: String?,
        latitude: String?, longitude: String?
    )

    /**
     * Returns HomeRepositoryImpl.ClockingCheck, the same type as ClockDataSource.findNearestBranch.
     */
    fun checkLocation(location: Location?): HomeRepositoryImpl.ClockingCheck?
    val newsLiveData: LiveData<Resource<MutableList<NewsResponse?>?>?>
    fun refreshHome()
    val fullName: String?
    val bgGeo: BackgroundGeolocation?
    fun setOfflineMode(mode: Boolean)
    fun clockByQr(qrCode: String?)
    fun updateTheme(theme: String?)
    fun syncPendingClocking()
    /**
     * Overloaded by getNews() below. This one takes a status ID and returns nothing, while the
     * other returns the news LiveData.
     */
    fun getNews(statusID: String?)
    /**
     * The LiveData itself is nullable here, as for kpiPackages and crmPackages, so callers check
     * it before observing.
     */
    val invoicePackages: LiveData<Resource<MutableList<InvoicePackage?>?>?>?
    fun refreshInventory()
    fun registerDevice(token: String?)
    val kpiPackages: LiveData<Resource<MutableList<KpiPackage?>?>?>?
    fun getKpiPackages(kpiNo: String?)
    val crmPackages: LiveData<Resource<MutableList<CrmPackage?>?>?>?
    fun refreshCrm()
    /**
     * A plain list, not LiveData. getMenuAccess() returns the same element type as a non-null
     * list.
     */
    val maintenanceModules: MutableList<MaintenanceModule?>?
    val companyLiveData: LiveData<Company?>?
    val language: String?
    fun setLanguage(lang: String?)
    val theme: String?
    val isLoggedIn: Boolean
    fun saveFavorites(features: List<FavoritesFeature>?)
    fun refreshEmployee()
    fun refreshFavorites()
    fun setNotificationEnabled(enabled: Boolean)
    val employeeLiveData: LiveData<Employee?>?
    val clockingQrLiveData: LiveData<Resource<ClockingQrCodeResponse?>?>?
    val favoritesLiveData: LiveData<List<FavoritesFeature>?>?
    val checkBranchLiveData: LiveData<Resource<CheckBranch?>?>?
    val statusLiveData: LiveData<Resource<StatusResponse?>?>?
    val newsListLiveData: LiveData<Resource<MutableList<News?>?>?>?
    /**
     * Stores the day (yyyy-MM-dd) the announcement was last closed (PrefStore.announcementDate).
     */
    fun saveAnnouncementDate(date: String)

    // Used by app/home: HomeViewModel and its listeners.
    fun getUuidLiveData(): LiveData<Resource<*>>
    /**
     * Non-null counterparts to companyLiveData and employeeLiveData, which are nullable and carry
     * nullable values.
     */
    fun getCompany(): LiveData<Company>
    fun getEmployee(): LiveData<Employee>
    /**
     * getClocking, getAttendance and getOvertime share the type LiveData<List<Clocking>?>, so only
     * the chosen getter tells their contents apart.
     */
    fun getClocking(): LiveData<List<Clocking>?>
    fun getNews(): LiveData<Resource<MutableList<NewsResponse?>?>?>
    fun getMenuAccess(): List<MaintenanceModule>
    fun getSchedule(): LiveData<Resource<List<ScheduleResponse>>>
    fun getAttendance(): LiveData<List<Clocking>?>
    fun getBranch(): LiveData<List<Branch>?>
    fun getNotificationCount(): LiveData<String?>
    fun getOvertime(): LiveData<List<Clocking>?>
    /**
     * Read directly and written by updateUuid. getUuidLiveData returns a star-projected Resource,
     * so its data needs a cast.
     */
    fun getUuid(): String?
    fun getClockingStatus(): Boolean?
    fun setClockingStatus(status: Boolean)
    fun setFirebaseToken(token: String)
    fun updateUuid(uuid: String)
    fun clearSession()
}
