package app.employee.viewmodel

import androidx.lifecycle.Observer
import app.ext.Resource
import app.ui.widget.SingleLiveEvent

/**
 * Holds the status and status update results that its observers post.
 */
abstract class StatusRepositoryImpl {
    val status = SingleLiveEvent<Resource<*>>()
    val statusUpdate = SingleLiveEvent<Resource<*>>()


    /** Hands each result to PostStatusAction, which posts it on status. */
    inner class StatusObserver : Observer<Resource<*>> {
        val `this$0`: StatusRepositoryImpl
            get() = this@StatusRepositoryImpl

        override fun onChanged(value: Resource<*>) {
            try {
                PostStatusAction(this, value).invoke()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /** Hands each result to PostStatusUpdateAction, which posts it on statusUpdate. */
    inner class StatusUpdateObserver : Observer<Resource<*>> {
        val `this$0`: StatusRepositoryImpl
            get() = this@StatusRepositoryImpl

        override fun onChanged(value: Resource<*>) {
            try {
                PostStatusUpdateAction(this, value).invoke()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
