/*
 * Serves account-level data (password change, schedules, logout, company and employee profile) by
 * turning Retrofit callbacks into posts on four SingleLiveEvent streams. changePassword is the
 * only method that writes statusData. logout posts nowhere and discards its result through
 * IgnoreCallback. Every enqueued call completes asynchronously, so the getters return the stream
 * at once, not data.
 */
package app.data.repository

import androidx.lifecycle.LiveData
import app.ext.ApiService
import app.ext.Resource
import app.ui.widget.SingleLiveEvent
import co.evnero.bossemployee.data.response.Company
import co.evnero.bossemployee.data.response.Employee
import co.evnero.bossemployee.data.response.ScheduleResponse
import co.evnero.bossemployee.data.response.StatusResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Implements EmployeeService over ApiService. Each method enqueues one call and posts its outcome
 * to one of the streams below, which callers observe through the get* methods.
 */
class UserRepositoryImpl constructor(
    private val apiService: ApiService
) : EmployeeService {
    /**
     * The streams are held per instance and shared by every caller, so a second fetchCompany feeds
     * the same stream the first caller is observing.
     */
    private val companyData = SingleLiveEvent<Resource<Company>>()
    private val employeeData = SingleLiveEvent<Resource<Employee>>()
    private val statusData = SingleLiveEvent<Resource<StatusResponse>>()
    private val scheduleData = SingleLiveEvent<Resource<List<ScheduleResponse>>>()

    override fun changePassword(
        apiKey: String,
        userName: String,
        oldPassword: String,
        password: String,
        password2: String
    ) {
        // password and password2 are both forwarded unchanged. This method does not compare them
        // before sending.
        apiService.changePassword(apiKey, userName, oldPassword, password, password2)
            .enqueue(object : Callback<StatusResponse> {
                override fun onResponse(
                    call: Call<StatusResponse>,
                    response: Response<StatusResponse>
                ) {
                    // A non-2xx reply reaches onResponse with a null body, so a rejected change
                    // shows up as Resource(null) without a message rather than through onFailure.
                    try {
                        statusData.pending(Resource(response.body()))
                    } catch (error: Exception) {
                        error.printStackTrace()
                        statusData.pending(Resource(null, error.localizedMessage))
                    }
                }

                override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                    statusData.pending(Resource(null, t.localizedMessage))
                }
            })
    }

    override fun fetchScheduleList(eid: String) {
        // The second argument is fixed to "0", so only eid varies between calls.
        apiService.getSchedules(eid, "0").enqueue(object : Callback<List<ScheduleResponse>> {
            override fun onResponse(
                call: Call<List<ScheduleResponse>>,
                response: Response<List<ScheduleResponse>>
            ) {
                try {
                    scheduleData.pending(Resource(response.body()))
                } catch (error: Exception) {
                    error.printStackTrace()
                    scheduleData.pending(Resource(null, error.localizedMessage))
                }
            }

            override fun onFailure(call: Call<List<ScheduleResponse>>, t: Throwable) {
                scheduleData.pending(Resource(null, t.localizedMessage))
            }
        })
    }

    override fun logout(apiKey: String) {
        // The logout result and any failure are discarded. No stream changes, and callers cannot
        // observe whether the logout succeeded.
        apiService.processLogout(apiKey, "0").enqueue(IgnoreCallback())
    }

    override fun fetchCompany(apiKey: String) {
        apiService.getCompany(apiKey).enqueue(object : Callback<Company> {
            override fun onResponse(call: Call<Company>, response: Response<Company>) {
                try {
                    companyData.pending(Resource(response.body()))
                } catch (error: Exception) {
                    error.printStackTrace()
                    companyData.pending(Resource(null, error.localizedMessage))
                }
            }

            override fun onFailure(call: Call<Company>, t: Throwable) {
                companyData.pending(Resource(null, t.localizedMessage))
            }
        })
    }

    override fun getCompanyData(): LiveData<Resource<Company>> = companyData

    override fun getStatusData(): LiveData<Resource<StatusResponse>> = statusData

    override fun getEmployeeData(): LiveData<Resource<Employee>> = employeeData

    override fun fetchEmployee(userName: String) {
        // Looks the employee up by userName alone, with no api key, and posts the reply to
        // employeeData for getEmployeeData.
        apiService.getUserInfo(userName).enqueue(object : Callback<Employee> {
            override fun onResponse(call: Call<Employee>, response: Response<Employee>) {
                try {
                    employeeData.pending(Resource(response.body()))
                } catch (error: Exception) {
                    error.printStackTrace()
                    employeeData.pending(Resource(null, error.localizedMessage))
                }
            }

            override fun onFailure(call: Call<Employee>, t: Throwable) {
                employeeData.pending(Resource(null, t.localizedMessage))
            }
        })
    }

    override fun getScheduleListData(): LiveData<Resource<List<ScheduleResponse>>> = scheduleData
}
