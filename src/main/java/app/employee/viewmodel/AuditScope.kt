package app.employee.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.ext.Resource

/**
 * Observer that runs AuditWriteAction for each value it receives; AuditWriteAction puts the value into the
 * outer's auditStore.
 */
class AuditScope(val outer: AuditScope.Outer) : Observer<Resource<out Nothing?>> {
    interface Outer {
        val auditStore: MutableLiveData<Resource<out Nothing?>>
    }

    override fun onChanged(value: Resource<out Nothing?>) {
        try {
            AuditWriteAction(this, value).invoke()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
