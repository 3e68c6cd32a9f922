package app.employee.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.ext.Resource

/**
 * Observer that runs ForwardAbsenceResultAction for each value it receives; ForwardAbsenceResultAction puts the value into the
 * outer's absenceEvent.
 */
class AbsenceResultObserver(val outer: AbsenceResultObserver.Outer) : Observer<Resource<*>> {
    interface Outer {
        val absenceEvent: MutableLiveData<Resource<*>?>
    }

    override fun onChanged(value: Resource<*>) {
        try {
            ForwardAbsenceResultAction(this, value).invoke()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
