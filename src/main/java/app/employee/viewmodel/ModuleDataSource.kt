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
 * Shared contract for the module screens: each list type gets one LiveData of Resource, and
 * commands are keyed by reference or type strings.
 */
interface ModuleDataSource {
    /**
     * Employee is nullable here, so implementations may have no employee loaded, unlike
     * FileActions where it is non-null.
     */
    val employee: Employee?
    val company: Company?
    
    val tripsLiveData: LiveData<Resource<List<Trip>>>
    val tripHistoryLiveData: LiveData<Resource<List<Trip>>>
    val visitsLiveData: LiveData<Resource<List<VisitResponse>>>
    val clockingLiveData: LiveData<Resource<List<Clocking>>>
    val clockingRequestsLiveData: LiveData<Resource<List<ClockingRequest>>>
    val budgetsLiveData: LiveData<Resource<List<Budget>>>
    val claimsLiveData: LiveData<Resource<List<Claim>>>
    val absencesLiveData: LiveData<Resource<List<Absence>>>
    val workingLiveData: LiveData<Resource<List<Working>>>
    val branchesLiveData: LiveData<Resource<List<Branch>>>
    val tasksLiveData: LiveData<Resource<List<Task>>>
    val dailyLogLiveData: LiveData<Resource<DailyLogResponse>>
    
    /**
     * This is a plain list rather than LiveData, so callers read its current contents and get no
     * change notifications.
     */
    val modules: List<MaintenanceModule>
    
    fun fetchData(id: String, status: String)
    /**
     * The submit command is the only one that takes a list of ids; the others act on a single ref
     * or id.
     */
    fun submitData(ref: String, action: String, ids: List<String>)
    fun saveData(ref: String, action: String, comment: String)
    fun cancelData(ref: String, reason: String)
    fun resetData(type: String, ref: String)
    fun deleteData(ref: String, reason: String)
    fun updateData(type: String, ref: String)
    fun saveDraft(title: String, description: String, employees: List<String>)
    fun addData(type: String, cash: String)
    fun removeData(type: String, id: String)
    fun clearAll()
    fun removeEntry(id: String)
}
