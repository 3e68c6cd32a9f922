/*
 * Always republishes the login Resource first. When it has no error message and an error code of
 * "0", it stores the employee, company and token in the authentication model and in preferences,
 * then requests the latest version.
 */
package app.employee.viewmodel

import android.util.Log
import app.ext.Resource
import co.evnero.bossemployee.data.response.Login
import kotlin.jvm.functions.Function0

class LoginResultAction(
    val owner: EmployeeRepositoryImpl,
    val event: Resource<*>
) : Function0<Unit> {
    override fun invoke() {
        owner.loginLiveData.setValue(event as Resource<Login>)
        if (event.errorMessage == null) {
            val login: Login = event.data as Login
            // Any other code, null included, is logged and stops here, so no session data is
            // stored.
            if (login.error != "0") {
                Log.e("error", login.error ?: "")
                return
            }
            // A successful login that lacks an employee or a company throws here, after the
            // LiveData has already been set.
            owner.authenticationModel.setEmployee(login.employee!!)
            owner.authenticationModel.setCompany(login.company!!)
            owner.localStorage.employee = login.employee
            owner.localStorage.company = login.company
            owner.localStorage.token = login.token
            owner.authenticationDataSource.fetchLatestVersion("5.7.2.1", "50005721", "1", "0")
        }
    }
}
