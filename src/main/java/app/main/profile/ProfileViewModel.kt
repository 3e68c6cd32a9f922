/*
 * Supplies the profile screen with the company and employee from the session API, re-read on each
 * property access.
 */
package app.main.profile

import app.employee.viewmodel.HomeSessionApi
import co.evnero.bossemployee.data.response.Company
import co.evnero.bossemployee.data.response.Employee
import androidx.lifecycle.ViewModel

class ProfileViewModel(private val settingsRepository: HomeSessionApi) : ViewModel() {

    val company: Company?
        get() = settingsRepository.getCompany()

    val user: Employee?
        get() = settingsRepository.getEmployee()

}
