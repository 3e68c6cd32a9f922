/*
 * Connects the employee activity data source to the history screens. At construction it subscribes
 * to each of the source's result streams and re-emits every value through a matching event, which
 * the ModuleDataSource getters hand out. The fetch methods only start requests, and their results
 * arrive later through those same streams rather than as return values. Each fetch reads the
 * account id and the employee's username from PrefStore at call time, and nothing is requested
 * while no token is stored. The employee, the company and the maintenance modules are likewise
 * read straight from PrefStore.
 */
package app.employee.viewmodel

import androidx.lifecycle.LiveData
import app.data.repository.EmployeeActivityRepository
import app.ext.Resource
import app.prefs.PrefStore
import app.ui.widget.SingleLiveEvent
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

class HistoryRepositoryImpl(
        private val historyDataSource: EmployeeActivityRepository,
        private val localStorage: PrefStore
) : ModuleDataSource {

    /**
     * Backing events for the getters below, one per source stream, each written only by its
     * forwarder in init.
     */
    private val branches = SingleLiveEvent<Resource<List<Branch>>>()
    private val clockings = SingleLiveEvent<Resource<List<Clocking>>>()
    private val trips = SingleLiveEvent<Resource<List<Trip>>>()
    private val tripHistory = SingleLiveEvent<Resource<List<Trip>>>()
    private val workings = SingleLiveEvent<Resource<List<Working>>>()
    private val claims = SingleLiveEvent<Resource<List<Claim>>>()
    private val absences = SingleLiveEvent<Resource<List<Absence>>>()
    private val tasks = SingleLiveEvent<Resource<List<Task>>>()
    private val budgets = SingleLiveEvent<Resource<List<Budget>>>()
    private val clockingRequests = SingleLiveEvent<Resource<List<ClockingRequest>>>()
    private val dailyLog = SingleLiveEvent<Resource<DailyLogResponse>>()
    /**
     * Unlike the other events, this one is public, so callers can reach it directly as well as
     * through getVisits.
     */
    val visits = SingleLiveEvent<Resource<List<VisitResponse>>>()

    // Each source update is forwarded to its own event; a failing update is logged and skipped.
    init {
        // observeForever needs no lifecycle owner, so forwarding keeps running for as long as the
        // source stream holds the observer.
        historyDataSource.getBranches().observeForever {
            try {
                branches.value = it
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        historyDataSource.getClockings().observeForever {
            try {
                clockings.value = it
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        historyDataSource.getTrips().observeForever {
            try {
                trips.value = it
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        historyDataSource.getTripHistory().observeForever {
            try {
                tripHistory.value = it
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        historyDataSource.getWorkings().observeForever {
            try {
                workings.value = it
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        historyDataSource.getClaims().observeForever {
            try {
                claims.value = it
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        historyDataSource.getAbsences().observeForever {
            try {
                absences.value = it
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        historyDataSource.getTasks().observeForever {
            try {
                tasks.value = it
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        historyDataSource.getBudgets().observeForever {
            try {
                budgets.value = it
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        historyDataSource.getClockingRequests().observeForever {
            try {
                clockingRequests.value = it
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Daily log carries a single response rather than a list, unlike every other stream here.
        historyDataSource.getDailyLog().observeForever {
            try {
                dailyLog.value = it
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        historyDataSource.getVisits().observeForever {
            try {
                visits.value = it
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    // ModuleDataSource implementation
    override fun getClockings(): LiveData<Resource<List<Clocking>>> = clockings
    /**
     * Each getter returns the same event instance on every call, typed as LiveData so callers
     * outside cannot set its value.
     */
    override fun getTrips(): LiveData<Resource<List<Trip>>> = trips
    override fun getWorkings(): LiveData<Resource<List<Working>>> = workings
    override fun getBranches(): LiveData<Resource<List<Branch>>> = branches
    override fun getTasks(): LiveData<Resource<List<Task>>> = tasks
    override fun getAbsences(): LiveData<Resource<List<Absence>>> = absences
    /**
     * Read from PrefStore on every access, so these reflect whatever is stored at that moment and
     * may be null.
     */
    override val employee: Employee? get() = localStorage.employee
    override val company: Company? get() = localStorage.company
    override fun getTripHistory(): LiveData<Resource<List<Trip>>> = tripHistory
    override fun getClaims(): LiveData<Resource<List<Claim>>> = claims
    override fun getVisits(): LiveData<Resource<List<VisitResponse>>> = visits
    override fun getDailyLog(): LiveData<Resource<DailyLogResponse>> = dailyLog
    /**
     * A missing stored list becomes an empty one, so callers never receive null here.
     */
    override fun getMaintenanceModules(): List<MaintenanceModule> =
            localStorage.maintenanceModules ?: listOf()
    override fun getBudgets(): LiveData<Resource<List<Budget>>> = budgets
    override fun getClockingRequests(): LiveData<Resource<List<ClockingRequest>>> = clockingRequests

    /**
     * Skips the request when the token is null or empty: with a null token the safe call yields
     * null, and null == true is false. After this check the account id fallback is not expected to
     * apply, but a missing username is sent as an empty string.
     */
    override fun fetchBudgetLog(fromDate: String, toDate: String) {
        if (getAccountId()?.isNotEmpty() == true) {
            historyDataSource.fetchBudgetLog(
                    getAccountId() ?: "",
                    getUsername() ?: "",
                    fromDate,
                    toDate
            )
        }
    }

    /**
     * Needs only the account id; no username or date range is sent.
     */
    override fun fetchBranches() {
        if (getAccountId()?.isNotEmpty() == true) {
            historyDataSource.fetchBranches(getAccountId() ?: "")
        }
    }

    /**
     * This method checks only that the token is not null, so an empty stored token still reaches
     * the data source, unlike the isNotEmpty checks elsewhere.
     */
    override fun fetchVisitHistory(fromDate: String, toDate: String) {
        if (localStorage.token != null) {
            historyDataSource.fetchVisitHistory(getAccountId() ?: "", fromDate, toDate)
        }
    }

    /**
     * Same check and argument order as fetchBudgetLog: account id, username, from date, to date.
     */
    override fun fetchClaimLog(fromDate: String, toDate: String) {
        if (getAccountId()?.isNotEmpty() == true) {
            historyDataSource.fetchClaimLog(
                    getAccountId() ?: "",
                    getUsername() ?: "",
                    fromDate,
                    toDate
            )
        }
    }

    /**
     * The platforms list is passed through unchanged, null included, for the data source to
     * interpret.
     */
    override fun fetchAttendanceLog(fromDate: String, toDate: String, platforms: List<String>?) {
        if (getAccountId()?.isNotEmpty() == true) {
            historyDataSource.fetchAttendanceLog(
                    getAccountId() ?: "",
                    getUsername() ?: "",
                    fromDate,
                    toDate,
                    platforms
            )
        }
    }

    /**
     * Same shape as fetchAttendanceLog, with the same check and the same pass-through of
     * platforms.
     */
    override fun fetchStayLog(fromDate: String, toDate: String, platforms: List<String>?) {
        if (getAccountId()?.isNotEmpty() == true) {
            historyDataSource.fetchStayLog(
                    getAccountId() ?: "",
                    getUsername() ?: "",
                    fromDate,
                    toDate,
                    platforms
            )
        }
    }

    /**
     * Same non-empty token check and argument order as fetchBudgetLog.
     */
    override fun fetchAssessmentLog(fromDate: String, toDate: String) {
        if (getAccountId()?.isNotEmpty() == true) {
            historyDataSource.fetchAssessmentLog(
                    getAccountId() ?: "",
                    getUsername() ?: "",
                    fromDate,
                    toDate
            )
        }
    }

    override fun fetchAbsenceLog(fromDate: String, toDate: String) {
        if (getAccountId()?.isNotEmpty() == true) {
            historyDataSource.fetchAbsenceLog(
                    getAccountId() ?: "",
                    getUsername() ?: "",
                    fromDate,
                    toDate
            )
        }
    }

    /**
     * Looks up one trip by id under the account; the trip id itself is not checked, so an empty id
     * is still sent.
     */
    override fun fetchTripLog(tripID: String) {
        if (getAccountId()?.isNotEmpty() == true) {
            historyDataSource.fetchTripLog(
                    getAccountId() ?: "",
                    tripID
            )
        }
    }

    /**
     * This method checks only that the token is not null. The username is sent twice, once alone
     * and once as a one-element list: a null username gives "" and listOf(""). isShowDaily is
     * forwarded as given.
     */
    override fun fetchDailyLog(fromDate: String, toDate: String, isShowDaily: String) {
        if (localStorage.token != null) {
            historyDataSource.fetchDailyLog(
                    getAccountId() ?: "",
                    getUsername() ?: "",
                    fromDate,
                    toDate,
                    isShowDaily,
                    listOf(getUsername() ?: "")
            )
        }
    }

    /**
     * Checks only for a non-null token, as fetchVisitHistory does.
     */
    override fun fetchClockingRequestLog(fromDate: String, toDate: String) {
        if (localStorage.token != null) {
            historyDataSource.fetchClockingRequestLog(
                    getAccountId() ?: "",
                    getUsername() ?: "",
                    fromDate,
                    toDate
            )
        }
    }

    /**
     * Fetches this employee's trips over a date range, unlike fetchTripLog, which takes a single
     * trip id.
     */
    override fun fetchTripLogByEmployee(fromDate: String, toDate: String) {
        if (getAccountId()?.isNotEmpty() == true) {
            historyDataSource.fetchTripLogByEmployee(
                    getAccountId() ?: "",
                    getUsername() ?: "",
                    fromDate,
                    toDate
            )
        }
    }

    /**
     * The account id used by every fetch is the stored token itself; both values are read fresh
     * from PrefStore on each call.
     */
    fun getAccountId(): String? = localStorage.token
    fun getUsername(): String? = localStorage.employee?.username
}
