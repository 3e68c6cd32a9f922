package app.reminder

import androidx.lifecycle.ViewModel
import app.employee.viewmodel.HomeSessionApi
import app.prefs.AppPreferences

class ReminderViewModel(
    private val settingsRepository: HomeSessionApi,
    private val persistLocalStorage: AppPreferences): ViewModel(){
    /**
     * Created on first access, then the same LiveData is returned afterwards.
     */
    val settings by lazy {
        settingsRepository.scheduleLiveData
    }



    /**
     * These times are read from and written to AppPreferences on every access, with no copy kept
     * here. They hold "HH:mm" strings, or "" when the reminder is off.
     */
    var reminderTime: String
        get() = persistLocalStorage.reminderTime
        set(value) {
        persistLocalStorage.reminderTime = value
        }

    var repeatTime: String
        get() = persistLocalStorage.repeatTime
        set(value) {persistLocalStorage.repeatTime = value}

    var weeklyTime: String
        get() = persistLocalStorage.weeklyTime
        set(value) {persistLocalStorage.weeklyTime = value}

    var monthlyTime: String
        get() = persistLocalStorage.monthlyTime
        set(value) {persistLocalStorage.monthlyTime = value}

    /**
     * May be null. Readers here treat null the same as false.
     */
    val useSchedule: Boolean?
        get() = persistLocalStorage.useSchedule
    fun setUseSchedule(useSchedule: Boolean){
        persistLocalStorage.setUseSchedule(useSchedule)
    }
}
