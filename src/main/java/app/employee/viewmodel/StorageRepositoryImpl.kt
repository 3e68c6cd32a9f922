package app.employee.viewmodel

import androidx.lifecycle.Observer
import app.ext.Resource
import app.ui.widget.SingleLiveEvent

/**
 * Holds the storage and count results that its observers post; each result reloads storage and count.
 */
abstract class StorageRepositoryImpl {
    val storage = SingleLiveEvent<Resource<*>>()
    val count = SingleLiveEvent<Resource<*>>()

    abstract fun loadStorage()
    abstract fun loadCount()

    /** Hands each result to PostStorageAction, which posts it on storage and reloads. */
    inner class StorageObserver : Observer<Resource<*>> {
        val `this$0`: StorageRepositoryImpl
            get() = this@StorageRepositoryImpl

        override fun onChanged(value: Resource<*>) {
            try {
                PostStorageAction(this, value).invoke()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /** Hands each result to PostCountAction, which posts it on count and reloads. */
    inner class CountObserver : Observer<Resource<*>> {
        val `this$0`: StorageRepositoryImpl
            get() = this@StorageRepositoryImpl

        override fun onChanged(value: Resource<*>) {
            try {
                PostCountAction(this, value).invoke()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
