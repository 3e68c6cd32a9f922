package app.employee.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.ext.Resource

/**
 * Observer that runs ChildListUpdateAction for each result; ChildListUpdateAction puts it into
 * the view model's budgetCategories.
 */
class ListUpdateOwner(val viewModel: ListUpdateOwner.ViewModel) : Observer<Resource<*>> {
    interface ViewModel {
        val budgetCategories: MutableLiveData<Resource<*>?>
    }

    override fun onChanged(value: Resource<*>) {
        try {
            ChildListUpdateAction(this, value).invoke()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
