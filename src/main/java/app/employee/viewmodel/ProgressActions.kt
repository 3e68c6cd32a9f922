package app.employee.viewmodel

import androidx.lifecycle.LiveData

interface ProgressActions {
    val loadingLiveData: LiveData<Boolean>
    
    /**
     * Start and stop are keyed by taskId, while finish and clear take no argument.
     */
    fun startProgress(taskId: String)
    fun stopProgress(taskId: String)
    fun finish()
    fun clear()
}
