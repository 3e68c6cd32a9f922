package app.employee.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.ext.Resource

/**
 * Observer that runs NotifyAction for each value it receives; NotifyAction puts the value into the
 * outer's notifier.
 */
class NotifyScope(val outer: NotifyScope.Outer) : Observer<Resource<out Nothing?>> {
    interface Outer {
        val notifier: MutableLiveData<Resource<out Nothing?>>
    }

    override fun onChanged(value: Resource<out Nothing?>) {
        try {
            NotifyAction(this, value).invoke()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
