/*
 * Gives the change-password screen its status LiveData, fetched from the session API once on first
 * access.
 */
package app.main.password

import app.employee.viewmodel.HomeSessionApi
import androidx.lifecycle.ViewModel

class ChangePasswordViewModel(val settingsRepository: HomeSessionApi) : ViewModel() {

    val lazyProfile by lazy {
        settingsRepository.getStatusLiveData()
    }
}
