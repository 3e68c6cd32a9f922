package app.employee.viewmodel

import androidx.lifecycle.Observer
import app.ext.Resource
import app.ui.widget.SingleLiveEvent

/**
 * Holds the claim list and default claim results that its observers post.
 */
abstract class ClaimListRepositoryImpl {
    val claimList = SingleLiveEvent<Resource<*>>()
    val defaultResult = SingleLiveEvent<Resource<*>>()


    /** Hands each result to PostClaimListAction, which posts it on claimList. */
    inner class ClaimListObserver : Observer<Resource<*>> {
        val `this$0`: ClaimListRepositoryImpl
            get() = this@ClaimListRepositoryImpl

        override fun onChanged(value: Resource<*>) {
            try {
                PostClaimListAction(this, value).invoke()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /** Hands each result to PostDefaultAction, which posts it on defaultResult. */
    inner class DefaultObserver : Observer<Resource<*>> {
        val `this$0`: ClaimListRepositoryImpl
            get() = this@ClaimListRepositoryImpl

        override fun onChanged(value: Resource<*>) {
            try {
                PostDefaultAction(this, value).invoke()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
