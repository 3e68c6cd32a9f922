package app.employee.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.ext.Resource

/**
 * Holds the category result that ResultUpdateAction publishes.
 */
open class CategoryViewModel : ViewModel() {
    val resultLiveData = MutableLiveData<Resource<*>>()
}
