package app.employee.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.ext.Resource

/**
 * Holds the event and visit results that EventPostAction and VisitResultAction publish.
 */
open class EventViewModel : ViewModel() {
    val eventResult = MutableLiveData<Resource<*>>()
    val visitResult = MutableLiveData<Resource<*>>()
}
