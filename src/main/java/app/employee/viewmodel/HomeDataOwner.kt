package app.employee.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.ext.Resource
import co.evnero.bossemployee.data.response.HomeData

/**
 * Observer that runs PostHomeDataAction for each value it receives; PostHomeDataAction puts the value into the
 * outer's homeDataResult (wrapped in a Resource).
 */
class HomeDataOwner(val outer: HomeDataOwner.Outer) : Observer<HomeData> {
    interface Outer {
        val homeDataResult: MutableLiveData<Resource<HomeData>?>
    }

    override fun onChanged(value: HomeData) {
        try {
            PostHomeDataAction(this, value).invoke()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
