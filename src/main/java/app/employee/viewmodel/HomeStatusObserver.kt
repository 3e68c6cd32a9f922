package app.employee.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.ext.Resource
import co.evnero.bossemployee.data.response.StatusResponse

/**
 * Observer that runs RefreshHomeAction for each status result it receives; RefreshHomeAction puts
 * the result into the outer's homeResult and reloads branches and news.
 */
class HomeStatusObserver(val outer: HomeStatusObserver.Outer) : Observer<Resource<StatusResponse>> {
    interface Outer {
        val homeResult: MutableLiveData<Resource<StatusResponse>>
        fun loadBranches()
        fun loadNews()
    }

    override fun onChanged(value: Resource<StatusResponse>) {
        try {
            RefreshHomeAction(this, value).invoke()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
