package app.employee.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.ext.Resource
import app.prefs.PrefStore
import co.evnero.bossemployee.data.response.Company

/**
 * Observer that runs CompanyResultAction for each value it receives; CompanyResultAction puts the value into the
 * outer's companyLive and, on success, into localStorage.
 */
class CompanyObserver(val outer: CompanyObserver.Outer) : Observer<Resource<Company>> {
    interface Outer {
        val companyLive: MutableLiveData<Resource<Company>?>
        val localStorage: PrefStore
    }

    override fun onChanged(value: Resource<Company>) {
        try {
            CompanyResultAction(this, value).invoke()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
