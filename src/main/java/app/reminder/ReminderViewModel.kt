package app.reminder

import androidx.lifecycle.ViewModel
import app.employee.viewmodel.HomeSessionApi
import app.prefs.AppPreferences

class ReminderViewModel(
    val settingsRepository: HomeSessionApi,
    val persistLocalStorage: AppPreferences): ViewModel(){
    /**
     * Created on first access, then the same LiveData is returned afterwards.
     */
    val settings by lazy {
        settingsRepository.getScheduleLiveData()
    }



    /**
     * These times are read from and written to AppPreferences on every access, with no copy kept
     * here. They hold "HH:mm" strings, or "" when the reminder is off. As ReminderActivity uses
     * them: reminderTime is the break-in time, repeatTime break-out, weeklyTime check-in and
     * monthlyTime check-out.
     */
    var reminderTime: String?
        get() = persistLocalStorage.getBreakIn()
        set(value) {
        persistLocalStorage.setBreakIn(value)
        }

    var repeatTime: String?
        get() = persistLocalStorage.getBreakOut()
        set(value) {persistLocalStorage.setBreakOut(value)}

    var weeklyTime: String?
        get() = persistLocalStorage.getCheckIn()
        set(value) {persistLocalStorage.setCheckIn(value)}

    var monthlyTime: String?
        get() = persistLocalStorage.getCheckOut()
        set(value) {persistLocalStorage.setCheckOut(value)}

    /**
     * May be null. Readers here treat null the same as false.
     */
    val useSchedule: Boolean?
        get() = persistLocalStorage.getUseSchedule()
    fun setUseSchedule(useSchedule: Boolean){
        persistLocalStorage.setUseSchedule(useSchedule)
    }
}
