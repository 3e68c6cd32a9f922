/*
 * Serves the clocking screens as a data source. Three forever-observers, registered at
 * construction, pass clock, storage-left and image-upload results from the data layer into
 * single-shot LiveData. The other calls forward requests or read and write PrefStore. Clock
 * results go through ClockingHistoryAction, which is handed a Handler to reach this repository.
 * Outgoing storage and clocking requests need the stored token; without one, uploadPhoto and
 * logClocking send nothing. Offline clockings build up in PrefStore as a list, and the branch
 * check combines stored branches with the employee's flags.
 */
package app.employee.viewmodel

import android.location.Location
import androidx.lifecycle.LiveData
import app.data.repository.ClockRepository
import app.ext.Resource
import app.feature.config.AppHelper
import app.model.payload.LocationLog
import app.prefs.PrefStore
import app.state.session.HomeState
import app.state.session.ToggleState
import app.ui.widget.SingleLiveEvent
import co.evnero.bossemployee.data.response.ClockResponse
import co.evnero.bossemployee.data.response.StorageLeft
import co.evnero.bossemployee.data.response.UploadImage
import co.evnero.bossemployee.helper.geolocation.BgGeolocation
import com.dorbefen.locationmanager.adapter.BackgroundGeolocation
import okhttp3.MultipartBody
import java.util.LinkedList

class ClockingRepository(
    private val clockingSource: ClockRepository,
    internal val localStorage: PrefStore,
    private val offlineModel: ToggleState,
    private val geolocation: BgGeolocation,
    internal val homeModel: HomeState
) : ClockDataSource {

    /** Lets ClockingHistoryAction, this observer's lambda class, reach the repository. */
    inner class Handler {
        val outer: ClockingRepository get() = this@ClockingRepository
    }

    internal val clockingResults = SingleLiveEvent<Resource<ClockResponse>>()
    /**
     * This is internal because StorageLeftAction writes here too, as well as the init observer.
     */
    internal val storageLeftResults = SingleLiveEvent<Resource<StorageLeft>>()
    private val uploadImageResults = SingleLiveEvent<Resource<UploadImage>>()

    /**
     * This is the session token, and it is what the fetch and log calls receive as their user id.
     */
    private val userId: String?
        get() = localStorage.token

    init {
        clockingSource.getClockResponse().observeForever {
            try {
                // If the action throws, this result is never forwarded.
                ClockingHistoryAction(Handler(), it).invoke()
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }

        clockingSource.getStorageLeft().observeForever {
            try {
                storageLeftResults.value = it
                // Only a successful result replaces the cached figure, so after an error
                // storageLeft keeps the last known value.
                if (it.errorMessage == null) {
                    localStorage.storageLeft = it.data
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
        clockingSource.getUploadImage().observeForever {
            try {
                uploadImageResults.value = it
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
    }

    override val uploadImageLiveData: LiveData<Resource<UploadImage>>
        get() = uploadImageResults

    override fun uploadImage(file: MultipartBody.Part) {
        clockingSource.uploadImage(file)
    }

    /**
     * This fetches remaining storage rather than sending a photo; the result reaches
     * storageLeftLiveData through the init observer.
     */
    override fun uploadPhoto() {
        userId?.run { clockingSource.fetchStorageLeft(this) }
    }

    override val storageLeftLiveData: LiveData<Resource<StorageLeft>>
        get() = storageLeftResults

    override val storageLeft: StorageLeft?
        get() = localStorage.storageLeft

    /**
     * Passes the stored branch list and the employee's branch rules to AppHelper, and each flag
     * counts as true only when it equals "1". The employee must already be stored, because each
     * read uses !!, which throws otherwise.
     */
    override fun findNearestBranch(lastKnownLocation: Location): HomeRepositoryImpl.ClockingCheck {

        return AppHelper.checkClockingBranch(
            lastKnownLocation,
            localStorage.branches?.toMutableList(),
            localStorage.employee!!.branches,
            (localStorage.employee!!.isClockingAllBranch == "1"),
            (localStorage.employee!!.isAllowSelectedBranches == "1"),
            (localStorage.employee!!.isAllowClockingOutsideBranch == "1"),
            localStorage.employee!!.branchesNotAllowClocking
        )
    }

    override val clockingResultLiveData: LiveData<Resource<ClockResponse>>
        get() = clockingResults

    override fun setOfflineMode(value: Boolean) {
        offlineModel.setFlag(value)
    }

    /**
     * This is null whenever the flag's LiveData holds no value.
     */
    override val isOfflineModeEnabled: Boolean?
        get() = offlineModel.getFlag().value

    override fun logClocking(
        lat: String, longitude: String, logTypeNo: String, branchName: String?,
        branchNo: String, remarks: String, tz: String, usingQRCode: String
    ) {
        // Only sends the clocking when both a session token and a username are known
        userId?.let {
            localStorage.employee?.username?.let { username ->
                clockingSource.logClock(
                    it, username,
                    lat, longitude, logTypeNo, branchName, branchNo, remarks, tz, usingQRCode
                )
            }
        }
    }

    /**
     * Copies any stored list into a new LinkedList, appends the entry and writes the whole list
     * back. A null or empty store starts a fresh list, so two calls on empty storage leave two
     * entries.
     */
    override fun saveOfflineClocking(savedClocking: LocationLog) {
        val list = localStorage.offlineClocking
            ?.takeIf { it.isNotEmpty() }
            ?.let { LinkedList(it) }
            ?: LinkedList<LocationLog>()
        list.add(savedClocking)
        localStorage.offlineClocking = list
    }

    override val bgGeo: BackgroundGeolocation
        get() = geolocation.bgGeo

    override val pendingCount: Int?
        get() = localStorage.timeoutClocking

    override var isRefreshRequired = false
}
