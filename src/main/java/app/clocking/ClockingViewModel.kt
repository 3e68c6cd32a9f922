/*
 * Exposes the repositories' LiveData to the clocking screen and forwards clocking submissions to
 * the clock repository. Each lazy property reads its LiveData once, on first access, so every
 * later reader gets that same instance.
 */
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

    val lazyClockingLog by lazy { clockingRepository.clockingResultLiveData }
    /**
     * Despite their names, lazyClockingStatus holds the storage-left results and
     * lazyClockingHistory holds the upload-image results.
     */
    val lazyClockingStatus by lazy { clockingRepository.storageLeftLiveData }
    val lazyClockingHistory by lazy { clockingRepository.uploadImageLiveData }
    val lazySettings by lazy { settingsRepository.getScheduleLiveData() }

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
        // Nothing is returned here; the outcome arrives later through clockingResultLiveData,
        // which lazyClockingLog exposes.
        clockingRepository.logClocking(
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

    fun isOfflineMode() = clockingRepository.isOfflineModeEnabled

}
