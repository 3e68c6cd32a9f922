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
        owner.loginResult.setValue(event)
        // The session is written only when there is no error message and login.error is "0". Any
        // other code is logged and processing stops there.
        if (event.errorMessage == null) {
            val login: Login = event.data as Login
            if (login.error != "0") {
                Log.e("error", login.error ?: "")
                return
            }
            // A null employee or company throws here, after loginResult has already been
            // published.
            owner.sessionState.setEmployee(login.employee!!)
            owner.sessionState.setCompany(login.company!!)
            owner.localStorage.setEmployee(login.employee)
            owner.localStorage.setCompany(login.company)
            owner.localStorage.setToken(login.token)
            // The version check runs only after the token is stored.
            owner.dataSource.checkAppVersion("5.7.2.1", "50005721", "1", "0")
        }
    }
}
