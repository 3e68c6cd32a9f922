package app.employee.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.ext.Resource
import co.evnero.bossemployee.data.response.StatusResponse

/**
 * Observer that runs PostBudgetAction for each value it receives; PostBudgetAction puts the value into the
 * outer's budgetResult.
 */
class BudgetOwner(val outer: BudgetOwner.Outer) : Observer<Resource<StatusResponse>> {
    interface Outer {
        val budgetResult: MutableLiveData<Resource<StatusResponse>?>
    }

    override fun onChanged(value: Resource<StatusResponse>) {
        try {
            PostBudgetAction(this, value).invoke()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
