package app.employee.viewmodel

import androidx.lifecycle.Observer
import app.ext.Resource
import app.ui.widget.SingleLiveEvent

/**
 * Holds the claim types and update results that its observers post; an update reloads and refreshes.
 */
abstract class ClaimTypeRepositoryImpl {
    val claimTypes = SingleLiveEvent<Resource<*>>()
    val updateResult = SingleLiveEvent<Resource<*>>()

    abstract fun reload()
    abstract fun refresh()

    /** Hands each result to PostClaimTypesAction, which posts it on claimTypes. */
    inner class ClaimTypesObserver : Observer<Resource<*>> {
        val `this$0`: ClaimTypeRepositoryImpl
            get() = this@ClaimTypeRepositoryImpl

        override fun onChanged(value: Resource<*>) {
            try {
                PostClaimTypesAction(this, value).invoke()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /** Hands each result to UpdateThenReloadAction, which posts it on updateResult, then reloads and refreshes. */
    inner class UpdateObserver : Observer<Resource<*>> {
        val `this$0`: ClaimTypeRepositoryImpl
            get() = this@ClaimTypeRepositoryImpl

        override fun onChanged(value: Resource<*>) {
            try {
                UpdateThenReloadAction(this, value).invoke()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
