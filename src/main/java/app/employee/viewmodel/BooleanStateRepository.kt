package app.employee.viewmodel

import androidx.lifecycle.MutableLiveData

/**
 * A boolean state that PostBooleanAction publishes on booleanLiveData.
 */
interface BooleanStateRepository {
    val booleanLiveData: MutableLiveData<Boolean?>
}
