package app.employee.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.ext.Resource

/**
 * Observer that runs DbWriteAction for each value it receives; DbWriteAction puts the value into the
 * outer's dbStore.
 */
class DbScope(val outer: DbScope.Outer) : Observer<Resource<out Nothing?>> {
    interface Outer {
        val dbStore: MutableLiveData<Resource<out Nothing?>>
    }

    override fun onChanged(value: Resource<out Nothing?>) {
        try {
            DbWriteAction(this, value).invoke()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
