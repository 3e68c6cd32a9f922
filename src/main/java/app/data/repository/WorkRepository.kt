/*
 * Fetches twelve kinds of employee activity record from ApiService and exposes each kind through
 * its own SingleLiveEvent field. A caller starts a fetch method and observes the matching getter.
 * Later, the Retrofit callback wraps either the response body or an error message in a Resource
 * and hands it to that field's pending. The class holds no other state. Nothing ties a response to
 * the request that caused it, so repeated fetches of one kind deliver their results in arrival
 * order, not call order.
 */
package app.data.repository

import androidx.lifecycle.LiveData
import app.ext.ApiService
import app.ext.Resource
import app.ui.widget.SingleLiveEvent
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
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Each fetch method enqueues one Retrofit call and posts the outcome to exactly one stream. The
 * comment on each method names the getter to observe.
 */
class WorkRepository(
        private val apiService: ApiService
) : EmployeeActivityRepository{

    /**
     * Each of these fields is written by exactly one fetch method and read through exactly one
     * getter. The getters return the field itself typed as LiveData, so observers get only the
     * read side.
     */
    private val tasks = SingleLiveEvent<Resource<List<Task>>>()
    private val dailyLog = SingleLiveEvent<Resource<DailyLogResponse>>()
    private val clockingRequests = SingleLiveEvent<Resource<List<ClockingRequest>>>()
    private val workings = SingleLiveEvent<Resource<List<Working>>>()
    private val clockings = SingleLiveEvent<Resource<List<Clocking>>>()
    /**
     * trips is filled by fetchTripLogByEmployee and read through getTripHistory, while tripDetails
     * is filled by fetchTripLog and read through getTrips; the field and getter names do not line
     * up.
     */
    private val trips = SingleLiveEvent<Resource<List<Trip>>>()
    private val tripDetails = SingleLiveEvent<Resource<List<Trip>>>()
    private val branches = SingleLiveEvent<Resource<List<Branch>>>()
    private val visits = SingleLiveEvent<Resource<List<VisitResponse>>>()
    private val claims = SingleLiveEvent<Resource<List<Claim>>>()
    private val absences = SingleLiveEvent<Resource<List<Absence>>>()
    private val budgets = SingleLiveEvent<Resource<List<Budget>>>()

    /**
     * The only writer of tasks is fetchAssessmentLog, so this stream carries assessment log
     * results.
     */
    override fun getTasks(): LiveData<Resource<List<Task>>>{
        return tasks
    }

    override fun getDailyLog(): LiveData<Resource<DailyLogResponse>>{
        return dailyLog
    }

    override fun getClockingRequests(): LiveData<Resource<List<ClockingRequest>>>{
        return clockingRequests
    }

    override fun getWorkings(): LiveData<Resource<List<Working>>>{
        return workings
    }

    /**
     * clockings is filled only by fetchAttendanceLog.
     */
    override fun getClockings(): LiveData<Resource<List<Clocking>>>{
        return clockings
    }

    override fun getTripHistory(): LiveData<Resource<List<Trip>>>{
        return trips
    }

    override fun getTrips(): LiveData<Resource<List<Trip>>>{
        return tripDetails
    }

    override fun getVisits(): LiveData<Resource<List<VisitResponse>>>{
        return visits
    }

    override fun getBranches(): LiveData<Resource<List<Branch>>>{
        return branches
    }

    override fun getClaims():LiveData<Resource<List<Claim>>> {
        return claims
    }

    override fun getAbsences():LiveData<Resource<List<Absence>>> {
        return absences
    }

    override fun getBudgets():LiveData<Resource<List<Budget>>>{
        return budgets
    }

    /**
     * The fourth argument to getVisitHistory is always the literal "0", so callers cannot vary it.
     * Results arrive through getVisits().
     */
    override fun fetchVisitHistory(apiKey: String, fromDate: String, toDate: String) {
        apiService.getVisitHistory(apiKey, fromDate, toDate, "0").enqueue(object : Callback<List<VisitResponse>> {
            // Retrofit calls onResponse for any HTTP reply, error statuses included. For a non-2xx
            // reply, response.body() is null, so observers receive a Resource with null data and
            // no message rather than an error text. Every other fetch method here handles replies
            // the same way.
            override fun onResponse(call: Call<List<VisitResponse>>, response: Response<List<VisitResponse>>) {
                try{
                    visits.pending(Resource(response.body()))
                }catch (e: Exception){
                    e.printStackTrace()
                    visits.pending(Resource(null, e.localizedMessage))
                }
            }

            // Reached when no HTTP reply arrives, the request cannot be built, or the body cannot
            // be converted. The throwable's message becomes the Resource's second argument, so
            // observers tell this case from an error reply only by a possibly non-null message.
            override fun onFailure(call: Call<List<VisitResponse>>, t: Throwable) {
                visits.pending(Resource(null, t.localizedMessage))
            }
        })
    }

    /**
     * Results arrive through getTrips(), not getTripHistory().
     */
    override fun fetchTripLog(apiKey: String, tripID: String) {
        apiService.getTripLog(apiKey, tripID).enqueue(object : Callback<List<Trip>> {
            override fun onResponse(call: Call<List<Trip>>, response: Response<List<Trip>>) {
                try {
                    // If an earlier fetchTripLog is still in flight, both replies reach
                    // tripDetails in whichever order they land.
                    tripDetails.pending(Resource(response.body()))
                }catch (e: java.lang.Exception){
                    e.printStackTrace()
                    tripDetails.pending(Resource(null, e.localizedMessage))
                }
            }

            override fun onFailure(call: Call<List<Trip>>, t: Throwable) {
                tripDetails.pending(Resource(null, t.localizedMessage))
            }
        })
    }

    /**
     * Results arrive through getDailyLog(). packages is passed on unchanged, including null.
     */
    override fun fetchDailyLog(apiKey: String, userName: String, fromDate: String, toDate: String,
                            isShowDaily: String, packages: List<String>?) {
        // userName is not part of the daily log request
        apiService.getDailyLog(apiKey, fromDate, toDate, isShowDaily, packages).enqueue(object : Callback<DailyLogResponse> {
            override fun onResponse(call: Call<DailyLogResponse>, response: Response<DailyLogResponse>) {
                try{
                    dailyLog.pending(Resource(response.body()))
                }catch (e: Exception){
                    e.printStackTrace()
                    dailyLog.pending(Resource(null, e.localizedMessage))
                }
            }

            override fun onFailure(call: Call<DailyLogResponse>, t: Throwable) {
                dailyLog.pending(Resource(null, t.localizedMessage))
            }
        })
    }

    /**
     * Unlike fetchTripLog, this passes a username and a date range and fills trips, which
     * getTripHistory() exposes.
     */
    override fun fetchTripLogByEmployee(apiKey: String, username: String, fromDate: String, toDate: String) {
        apiService.getTripLogByEmployee(apiKey, username, fromDate, toDate).enqueue(object : Callback<List<Trip>> {
            override fun onResponse(call: Call<List<Trip>>, response: Response<List<Trip>>) {
                try{
                    trips.pending(Resource(response.body()))
                }catch (e: Exception){
                    e.printStackTrace()
                    trips.pending(Resource(null, e.localizedMessage))
                }
            }

            override fun onFailure(call: Call<List<Trip>>, t: Throwable) {
                trips.pending(Resource(null, t.localizedMessage))
            }
        })
    }

    /**
     * Results arrive through getBudgets(). An HTTP error reply yields null data, as described in
     * fetchVisitHistory.
     */
    override fun fetchBudgetLog(apiKey: String, userName: String, fromDate: String, toDate: String) {
        apiService.getBudgetLog(apiKey, userName, fromDate, toDate).enqueue(object : Callback<List<Budget>> {
            override fun onResponse(call: Call<List<Budget>>, response: Response<List<Budget>>) {
                try{
                    budgets.pending(Resource(response.body()))
                }catch (e: Exception){
                    e.printStackTrace()
                    budgets.pending(Resource(null, e.localizedMessage))
                }
            }

            override fun onFailure(call: Call<List<Budget>>, t: Throwable) {
                budgets.pending(Resource(null, t.localizedMessage))
            }
        })
    }

    /**
     * Results arrive through getClockingRequests().
     */
    override fun fetchClockingRequestLog(apiKey: String, userName: String, fromDate: String, toDate: String) {
        apiService.getClockingRequestLog(apiKey, userName, fromDate, toDate).enqueue(object : Callback<List<ClockingRequest>> {
            override fun onResponse(call: Call<List<ClockingRequest>>, response: Response<List<ClockingRequest>>) {
                try{
                    clockingRequests.pending(Resource(response.body()))
                }catch (e: Exception){
                    e.printStackTrace()
                    clockingRequests.pending(Resource(null, e.localizedMessage))
                }
            }

            override fun onFailure(call: Call<List<ClockingRequest>>, t: Throwable) {
                clockingRequests.pending(Resource(null, t.localizedMessage))
            }
        })
    }

    /**
     * Results arrive through getClaims().
     */
    override fun fetchClaimLog(apiKey: String, userName: String, fromDate: String, toDate: String) {
        apiService.getClaimLog(apiKey,userName,fromDate,toDate).enqueue(object : Callback<List<Claim>> {
            override fun onResponse(call: Call<List<Claim>>, response: Response<List<Claim>>) {
                try {
                    claims.pending(Resource(response.body()))
                }catch (e: Exception){
                    e.printStackTrace()
                    claims.pending(Resource(null,e.localizedMessage))
                }
            }

            override fun onFailure(call: Call<List<Claim>>, t: Throwable) {
                claims.pending(Resource(null,t.localizedMessage))
            }
        })

    }

    /**
     * The response type is List<Task>, and it fills tasks, which is read through getTasks().
     */
    override fun fetchAssessmentLog(apiKey: String, userName: String, fromDate: String, toDate: String) {
        apiService.getAssessmentLog(apiKey,userName,fromDate,toDate).enqueue(object : Callback<List<Task>> {
            override fun onResponse(call: Call<List<Task>>, response: Response<List<Task>>) {
                try {
                    tasks.pending(Resource(response.body()))
                }catch (e: Exception){
                    e.printStackTrace()
                    tasks.pending(Resource(null,e.localizedMessage))
                }
            }

            override fun onFailure(call: Call<List<Task>>, t: Throwable) {
                tasks.pending(Resource(null,t.localizedMessage))
            }
        })

    }

    /**
     * Results arrive through getAbsences().
     */
    override fun fetchAbsenceLog(apiKey: String, userName: String, fromDate: String, toDate: String) {
        apiService.getAbsenceLog(apiKey,userName,fromDate,toDate).enqueue(object : Callback<List<Absence>> {
            override fun onResponse(call: Call<List<Absence>>, response: Response<List<Absence>>) {
                try {
                    absences.pending(Resource(response.body()))
                }catch (e: Exception){
                    e.printStackTrace()
                    absences.pending(Resource(null,e.localizedMessage))
                }
            }

            override fun onFailure(call: Call<List<Absence>>, t: Throwable) {
                absences.pending(Resource(null,t.localizedMessage))
            }
        })

    }


    /**
     * Results arrive through getWorkings(). A null type list is passed straight to
     * getStayLog.
     */
    override fun fetchStayLog(apiKey: String, userName: String, fromDate: String, toDate: String, type: List<String>?) {
        apiService.getStayLog(apiKey, userName, fromDate, toDate,type).enqueue(object : Callback<List<Working>> {
            // This has the same three outcomes as the other fetches: the body (possibly null), a
            // caught exception's message, or the failure message.
            override fun onResponse(call: Call<List<Working>>, response: Response<List<Working>>) {
                try{
                    workings.pending(Resource(response.body()))
                }catch (e: Exception){
                    e.printStackTrace()
                    workings.pending(Resource(null, e.localizedMessage))
                }
            }

            override fun onFailure(call: Call<List<Working>>, t: Throwable) {
                workings.pending(Resource(null, t.localizedMessage))
            }
        })
    }

    /**
     * person may be null and goes to getAttendanceLog unchanged, as type does in fetchStayLog.
     * Results arrive through getClockings().
     */
    override fun fetchAttendanceLog(apiKey: String, userName: String, fromDate: String, toDate: String, person: List<String>?) {
        apiService.getAttendanceLog(apiKey,userName,fromDate,toDate,person).enqueue(object : Callback<List<Clocking>> {
            override fun onResponse(call: Call<List<Clocking>>, response: Response<List<Clocking>>) {
                try {
                    clockings.pending(Resource(response.body()))
                }catch (e: Exception){
                    e.printStackTrace()
                    clockings.pending(Resource(null, e.localizedMessage))
                }
            }

            override fun onFailure(call: Call<List<Clocking>>, t: Throwable) {
                clockings.pending(Resource(null, t.localizedMessage))
            }
        })
    }

    /**
     * Takes only the API key, with no user or dates. Results arrive through getBranches().
     */
    override fun fetchBranches(apiKey: String) {
        apiService.getBranches(apiKey).enqueue(object : Callback<List<Branch>> {
            override fun onResponse(call: Call<List<Branch>>, response: Response<List<Branch>>) {
                try {
                    branches.pending(Resource(response.body()))
                }catch (e: java.lang.Exception){
                    e.printStackTrace()
                    branches.pending(Resource(null, e.localizedMessage))
                }
            }

            override fun onFailure(call: Call<List<Branch>>, t: Throwable) {
                branches.pending(Resource(null, t.localizedMessage))
            }
        })
    }
}
