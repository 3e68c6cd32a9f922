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
 * later on the LiveData properties below.
 */
interface EmployeeActivityRepository {
    fun createClockingRequest(apiKey: String, branchID: String, description: String, imageID: String, items: List<String>)
    fun saveVisit(apiKey: String, branchID: String, employeeID: String, imageID: String)
    fun saveTrip(apiKey: String, branchID: String, employeeID: String, imageID: String)
    fun cancelTrip(apiKey: String, transportID: String, tripID: String)
    fun updateWorking(apiKey: String, date: String, employeeID: String, branchID: String)
    fun loadTasks(apiKey: String, employeeID: String)
    fun loadBranches(apiKey: String)
    fun updateTrip(apiKey: String, transportID: String, description: String, imageID: String)
    fun createBudgetRequest(apiKey: String, amount: String, description: String, imageID: String, items: List<String>)
    fun updateClocking(apiKey: String, date: String, employeeID: String, imageID: String)
    /**
     * taskID, title, description and imageURL may be null, while items can't be null.
     */
    fun updateTask(apiKey: String, taskID: String?, title: String?, description: String?, imageURL: String?, items: List<String>)
    fun updateVisit(apiKey: String, visitID: String, visitStatus: String, employeeRemarks: String)

    val tripHistory: LiveData<Resource<List<Trip>>>
    val absences: LiveData<Resource<List<Absence>>>
    val clockings: LiveData<Resource<List<Clocking>>>
    val visits: LiveData<Resource<List<VisitResponse>>>
    val workingRecords: LiveData<Resource<List<Working>>>
    val budgets: LiveData<Resource<List<Budget>>>
    /**
     * trips and tripHistory have the same element type but are separate properties, so screens
     * need to observe the one they mean.
     */
    val trips: LiveData<Resource<List<Trip>>>
    val branches: LiveData<Resource<List<Branch>>>
    val claims: LiveData<Resource<List<Claim>>>
    val tasks: LiveData<Resource<List<Task>>>
    /**
     * dailyLogs holds a single DailyLogResponse rather than a list, unlike the properties around
     * it.
     */
    val dailyLogs: LiveData<Resource<DailyLogResponse>>
    val clockingRequests: LiveData<Resource<List<ClockingRequest>>>
}
