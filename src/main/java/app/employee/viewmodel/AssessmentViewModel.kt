package app.employee.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.ext.Resource

/**
 * Holds the session result that SessionPostAction publishes.
 */
open class AssessmentViewModel : ViewModel() {
    val sessionResult = MutableLiveData<Resource<*>>()
}
