package app.employee.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.ext.Resource
import co.evnero.bossemployee.data.response.StatusResponse

/**
 * Observer that runs PostMoveAction for each value it receives; PostMoveAction puts the value into the
 * outer's moveResult.
 */
class MoveOwner(val outer: MoveOwner.Outer) : Observer<Resource<StatusResponse>> {
    interface Outer {
        val moveResult: MutableLiveData<Resource<StatusResponse>?>
    }

    override fun onChanged(value: Resource<StatusResponse>) {
        try {
            PostMoveAction(this, value).invoke()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
