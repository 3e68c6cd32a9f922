package app.employee.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.ext.Resource

/**
 * Observer that runs ForwardBranchResultAction for each value it receives; ForwardBranchResultAction puts the value into the
 * outer's branchEvent.
 */
class BranchResultObserver(val outer: BranchResultObserver.Outer) : Observer<Resource<*>> {
    interface Outer {
        val branchEvent: MutableLiveData<Resource<*>?>
    }

    override fun onChanged(value: Resource<*>) {
        try {
            ForwardBranchResultAction(this, value).invoke()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
