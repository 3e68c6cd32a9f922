package app.clocking

import androidx.lifecycle.ViewModel

import app.employee.viewmodel.ClockDataSource
import app.employee.viewmodel.HomeSessionApi
import app.prefs.AppPreferences

class ClockingViewModel(
    val clockingRepository: ClockDataSource,
    val settingsRepository: HomeSessionApi,
    val persistLocalStorage: AppPreferences
) : ViewModel() {

    /**
     * Each LiveData is fetched from the repository once, on first access, and then reused.
     */
    val lazyClockingLog by lazy { clockingRepository.getClockingLog() }
    val lazyClockingStatus by lazy { clockingRepository.getClockingStatus() }
    val lazyClockingHistory by lazy { clockingRepository.getClockingHistory() }
    val lazySettings by lazy { settingsRepository.getScheduleLiveData() }

    /**
     * Forwards every argument unchanged and in the same order to the repository.
     */
    fun submitClocking(
        lat: String,
        long: String,
        logTypeNo: String,
        clockingStatus: String?,
        branchNo: String,
        remarks: String,
        tz: String,
        usingQRCode: String
    ) {
        clockingRepository.submitClocking(
            lat,
            long,
            logTypeNo,
            clockingStatus,
            branchNo,
            remarks,
            tz,
            usingQRCode
        )
    }

    fun isClockedIn() = clockingRepository.isClockedIn

}
