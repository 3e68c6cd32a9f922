package app.data.repository

import androidx.lifecycle.LiveData
import app.ext.Resource
import co.evnero.bossemployee.data.response.Absence
import co.evnero.bossemployee.data.response.Branch
import co.evnero.bossemployee.data.response.Budget
import co.evnero.bossemployee.data.response.Claim
import co.evnero.bossemployee.data.response.Clocking
import co.evnero.bossemployee.data.response.ClockingRequest
import co.evnero.bossemployee.data.response.DailyLogResponse
import co.evnero.bossemployee.data.response.Task
import co.evnero.bossemployee.data.response.Trip
import co.evnero.bossemployee.data.response.VisitResponse
import co.evnero.bossemployee.data.response.Working

/**
 * This interface has the same shape as FileRepository: calls return nothing, and results arrive
 * later through the LiveData getters below.
 */
interface EmployeeActivityRepository {
    fun fetchVisitHistory(apiKey: String, fromDate: String, toDate: String)
    fun fetchTripLog(apiKey: String, tripID: String)
    fun fetchDailyLog(apiKey: String, userName: String, fromDate: String, toDate: String, isShowDaily: String, packages: List<String>?)
    fun fetchTripLogByEmployee(apiKey: String, username: String, fromDate: String, toDate: String)
    fun fetchBudgetLog(apiKey: String, userName: String, fromDate: String, toDate: String)
    fun fetchClockingRequestLog(apiKey: String, userName: String, fromDate: String, toDate: String)
    fun fetchClaimLog(apiKey: String, userName: String, fromDate: String, toDate: String)
    fun fetchAssessmentLog(apiKey: String, userName: String, fromDate: String, toDate: String)
    fun fetchAbsenceLog(apiKey: String, userName: String, fromDate: String, toDate: String)
    fun fetchStayLog(apiKey: String, userName: String, fromDate: String, toDate: String, type: List<String>?)
    fun fetchAttendanceLog(apiKey: String, userName: String, fromDate: String, toDate: String, person: List<String>?)
    fun fetchBranches(apiKey: String)

    fun getTasks(): LiveData<Resource<List<Task>>>
    /**
     * getDailyLog holds a single DailyLogResponse rather than a list, unlike the getters around it.
     */
    fun getDailyLog(): LiveData<Resource<DailyLogResponse>>
    fun getClockingRequests(): LiveData<Resource<List<ClockingRequest>>>
    fun getWorkings(): LiveData<Resource<List<Working>>>
    fun getClockings(): LiveData<Resource<List<Clocking>>>
    /**
     * getTrips and getTripHistory have the same element type but are separate streams, so screens
     * need to observe the one they mean.
     */
    fun getTripHistory(): LiveData<Resource<List<Trip>>>
    fun getTrips(): LiveData<Resource<List<Trip>>>
    fun getVisits(): LiveData<Resource<List<VisitResponse>>>
    fun getBranches(): LiveData<Resource<List<Branch>>>
    fun getClaims(): LiveData<Resource<List<Claim>>>
    fun getAbsences(): LiveData<Resource<List<Absence>>>
    fun getBudgets(): LiveData<Resource<List<Budget>>>
}
