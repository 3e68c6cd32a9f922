/*
 * Pairs getters that return LiveData streams with fetch methods that return Unit, so a screen
 * observes a stream and triggers a load separately. Most fetches take a fromDate/toDate range.
 * fetchTripLog takes a trip ID and fetchBranches takes nothing. The history-related response types
 * all come back wrapped in Resource.
 */
package app.employee.viewmodel

import androidx.lifecycle.LiveData
import app.ext.Resource
import co.evnero.bossemployee.data.response.Absence
import co.evnero.bossemployee.data.response.Branch
import co.evnero.bossemployee.data.response.Budget
import co.evnero.bossemployee.data.response.Claim
import co.evnero.bossemployee.data.response.Clocking
import co.evnero.bossemployee.data.response.ClockingRequest
import co.evnero.bossemployee.data.response.Company
import co.evnero.bossemployee.data.response.DailyLogResponse
import co.evnero.bossemployee.data.response.Employee
import co.evnero.bossemployee.data.response.MaintenanceModule
import co.evnero.bossemployee.data.response.Task
import co.evnero.bossemployee.data.response.Trip
import co.evnero.bossemployee.data.response.VisitResponse
import co.evnero.bossemployee.data.response.Working

/**
 * Shared contract for the history screens: each list type gets one LiveData of Resource, filled
 * by its fetch call.
 */
interface ModuleDataSource {
    /**
     * Both are nullable, so implementers may report no employee or company, and callers must
     * handle that.
     */
    val employee: Employee?
    val company: Company?

    // The per-module streams and date-range loads that HistoryRepositoryImpl implements.
    fun getClockings(): LiveData<Resource<List<Clocking>>>
    fun getTrips(): LiveData<Resource<List<Trip>>>
    fun getWorkings(): LiveData<Resource<List<Working>>>
    fun getBranches(): LiveData<Resource<List<Branch>>>
    fun getTasks(): LiveData<Resource<List<Task>>>
    fun getAbsences(): LiveData<Resource<List<Absence>>>
    fun getTripHistory(): LiveData<Resource<List<Trip>>>
    fun getClaims(): LiveData<Resource<List<Claim>>>
    fun getVisits(): LiveData<Resource<List<VisitResponse>>>
    fun getDailyLog(): LiveData<Resource<DailyLogResponse>>
    /**
     * The only member that returns a plain list instead of a LiveData, so its result is available
     * synchronously.
     */
    fun getMaintenanceModules(): List<MaintenanceModule>
    fun getBudgets(): LiveData<Resource<List<Budget>>>
    fun getClockingRequests(): LiveData<Resource<List<ClockingRequest>>>
    fun fetchBudgetLog(fromDate: String, toDate: String)
    fun fetchBranches()
    fun fetchVisitHistory(fromDate: String, toDate: String)
    fun fetchClaimLog(fromDate: String, toDate: String)
    /**
     * Only the attendance and stay logs accept a platforms list, and it may be null.
     */
    fun fetchAttendanceLog(fromDate: String, toDate: String, platforms: List<String>?)
    fun fetchStayLog(fromDate: String, toDate: String, platforms: List<String>?)
    fun fetchAssessmentLog(fromDate: String, toDate: String)
    fun fetchAbsenceLog(fromDate: String, toDate: String)
    /**
     * Takes a single trip ID rather than a date range; fetchTripLogByEmployee below is the
     * date-range form.
     */
    fun fetchTripLog(tripID: String)
    /**
     * isShowDaily is typed as a String, not a Boolean, and is passed alongside the date range.
     */
    fun fetchDailyLog(fromDate: String, toDate: String, isShowDaily: String)
    fun fetchClockingRequestLog(fromDate: String, toDate: String)
    fun fetchTripLogByEmployee(fromDate: String, toDate: String)
}
