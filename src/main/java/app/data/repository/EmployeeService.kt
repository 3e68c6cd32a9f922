/*
 * Declares employee operations as key-taking request methods that return nothing, plus four
 * getters that expose LiveData streams of Resource values. getStatusData is the only
 * StatusResponse stream declared, while logout and changePassword have no getter of their own.
 */
package app.data.repository

import androidx.lifecycle.LiveData
import app.ext.Resource
import co.evnero.bossemployee.data.response.Company
import co.evnero.bossemployee.data.response.Employee
import co.evnero.bossemployee.data.response.ScheduleResponse
import co.evnero.bossemployee.data.response.StatusResponse

interface EmployeeService {

    fun logout(key: String)
    fun fetchScheduleList(key: String)
    fun fetchEmployee(key: String)

    fun getStatusData(): LiveData<Resource<StatusResponse>>
    fun getEmployeeData(): LiveData<Resource<Employee>>
    fun getCompanyData(): LiveData<Resource<Company>>
    fun getScheduleListData(): LiveData<Resource<List<ScheduleResponse>>>

    /**
     * All fields, including the passwords, are non-null Strings.
     */
    fun changePassword(
            key: String,
            userName: String,
            oldPassword: String,
            password: String,
            password2: String
    )

    fun fetchCompany(key: String)
}
