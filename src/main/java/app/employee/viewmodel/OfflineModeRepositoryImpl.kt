/*
 * Relays the offline-mode flag from the toggle state into an event exposed as loadingLiveData, and
 * starts session, home-data and news requests through the app repository. Each request is sent
 * only when what it needs is stored, either the token or the news URL, and its results are not
 * returned here.
 */
package app.employee.viewmodel

import android.os.Build
import androidx.lifecycle.LiveData
import app.data.repository.AppRepository
import app.prefs.PrefStore
import app.state.session.HomeState
import app.state.session.ToggleState
import app.ui.widget.SingleLiveEvent

class OfflineModeRepositoryImpl(
        private val offlineModel: ToggleState,
        private val localStorage: PrefStore,
        private val homeModel: HomeState,
        private val homeDataSource: AppRepository
) : ProgressActions {

    private val offlineModeLiveData = SingleLiveEvent<Boolean>()

    // Flag updates are forwarded; a failing update is logged and skipped.
    init {
        offlineModel.getFlag().observeForever {
            try {
                offlineModeLiveData.value = it
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override val loadingLiveData: LiveData<Boolean> get() = getOfflineMode()

    /**
     * Writes the flag back as its own value, turning a null flag into false: null becomes false
     * and true stays true. In every case setFlag is called exactly once.
     */
    override fun syncOfflineMode() {
        if (offlineModel.getFlag().value == null) {
            offlineModel.setFlag(false)
        } else {
            offlineModel.setFlag(offlineModel.getFlag().value ?: false)
        }
    }

    fun getOfflineMode(): LiveData<Boolean> = offlineModeLiveData

    override fun checkSession(uuid: String) {
        if (getAccountId() != null) {
            homeDataSource.checkSession(getAccountId()!!, uuid)
        }
    }

    /**
     * Sends the device brand, model and Android release from Build together with the two string
     * arguments that are passed as literals.
     */
    override fun fetchEmployeeHomeData(uuid: String) {
        if (getAccountId() != null) {
            homeDataSource.fetchEmployeeHomeData(
                    getAccountId()!!,
                    uuid,
                    homeModel.getToken(),
                    "1",
                    Build.BRAND,
                    Build.MODEL,
                    Build.VERSION.RELEASE,
                    "5.7.2.1"
            )
        }
    }

    override fun fetchNews() {
        if (localStorage.newsUrl != null) {
            homeDataSource.fetchNews(localStorage.newsUrl!!)
        }
    }

    fun getAccountId(): String? = localStorage.token
}
