/*
 * Supplies the home screen with session data by delegating to the session API and stored
 * preferences; the getters re-read their source on each access.
 */
package app.main

import app.employee.viewmodel.HomeSessionApi
import app.prefs.AppPreferences
import co.evnero.bossemployee.data.response.Employee
import androidx.lifecycle.ViewModel

class HomeViewModel(
    val settingsRepository: HomeSessionApi,
    val persistLocalStorage: AppPreferences
) : ViewModel() {

    /**
     * Fetched once on first access, then reused.
     */
    val lazyUser by lazy {
        settingsRepository.getScheduleLiveData()
    }

    val user: Employee?
        get() = settingsRepository.getEmployee()

  val storedIds: ArrayList<Int>?
    get() = persistLocalStorage.getAlarmIds()
}
