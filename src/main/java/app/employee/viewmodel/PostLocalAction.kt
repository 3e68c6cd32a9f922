/*
 * Invoking this function object assigns its held Resource to the wrapped SingleLiveEvent's value.
 */
package app.employee.viewmodel

import app.ext.Resource
import app.ui.widget.SingleLiveEvent

class PostLocalAction<T>(
    private val liveData: SingleLiveEvent<Resource<T>>,
    private val it: Resource<T>
) : () -> Unit {
    override fun invoke() {
        liveData.value = it
    }
}
