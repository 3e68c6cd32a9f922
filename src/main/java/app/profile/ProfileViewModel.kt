/*
 * Exposes the employee LiveData from HomeSessionApi, requested only when profile is first read.
 */
package app.profile

import androidx.lifecycle.ViewModel
import app.employee.viewmodel.HomeSessionApi

class ProfileViewModel(
    val settingsRepository: HomeSessionApi): ViewModel() {

    val profile by lazy {
        settingsRepository.getEmployeeLiveData()
    }
}
