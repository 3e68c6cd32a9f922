package app.employee.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.ext.Resource

/**
 * Holds the branch, clocking and visit results that BranchPostAction, TripClockingAction and
 * VisitPostAction publish.
 */
open class TripViewModel : ViewModel() {
    val branchResult = MutableLiveData<Resource<*>>()
    val clockingResult = MutableLiveData<Resource<*>>()
    val visitResult = MutableLiveData<Resource<*>>()
}
