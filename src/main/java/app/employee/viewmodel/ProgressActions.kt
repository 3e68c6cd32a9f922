package app.employee.viewmodel

import androidx.lifecycle.LiveData

interface ProgressActions {
    val loadingLiveData: LiveData<Boolean>
    
    /**
     * checkSession and fetchEmployeeHomeData are keyed by the device's uuid, while syncOfflineMode
     * and fetchNews take no argument.
     */
    fun checkSession(uuid: String)
    fun fetchEmployeeHomeData(uuid: String)
    fun syncOfflineMode()
    fun fetchNews()
}
