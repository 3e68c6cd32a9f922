/*
 * Declares the clocking contract. logClocking and uploadImage return nothing, and their callers
 * observe the Resource LiveData properties. storageLeft, pendingCount, bgGeo and
 * isOfflineModeEnabled are read directly. findNearestBranch returns the same ClockingCheck type as
 * HomeRepository.checkLocation, but takes and returns non-null values. isRefreshRequired is the
 * only mutable property.
 */
package app.employee.viewmodel

import android.location.Location
import androidx.lifecycle.LiveData
import app.ext.Resource
import app.model.payload.LocationLog
import co.evnero.bossemployee.data.response.ClockResponse
import co.evnero.bossemployee.data.response.StorageLeft
import co.evnero.bossemployee.data.response.UploadImage
import com.dorbefen.locationmanager.adapter.BackgroundGeolocation
import okhttp3.MultipartBody

interface ClockDataSource {
    val clockingResultLiveData: LiveData<Resource<ClockResponse>>
    val uploadImageLiveData: LiveData<Resource<UploadImage>>
    val storageLeftLiveData: LiveData<Resource<StorageLeft>>
    fun logClocking(
        ref1: String, ref2: String, ref3: String, ref4: String?, ref5: String,
        ref6: String, refDate: String, ref8: String
    )

    fun uploadImage(imageFile: MultipartBody.Part)
    val storageLeft: StorageLeft?
    val pendingCount: Int?
    fun saveOfflineClocking(log: LocationLog)
    val bgGeo: BackgroundGeolocation?
    fun setOfflineMode(mode: Boolean)
    val isOfflineModeEnabled: Boolean?
    fun findNearestBranch(location: Location): HomeRepositoryImpl.ClockingCheck
    fun uploadPhoto()
    var isRefreshRequired: Boolean
}
