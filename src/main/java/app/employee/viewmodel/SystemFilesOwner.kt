package app.employee.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.ext.Resource
import co.evnero.bossemployee.data.response.SystemFiles

/**
 * Observer that runs PostSystemFilesAction for each SystemFiles result; PostSystemFilesAction puts it into the
 * outer's systemFilesResult.
 */
class SystemFilesOwner(val outer: SystemFilesOwner.Outer) : Observer<Resource<SystemFiles>> {
    interface Outer {
        val systemFilesResult: MutableLiveData<Resource<SystemFiles>?>
    }

    override fun onChanged(value: Resource<SystemFiles>) {
        try {
            PostSystemFilesAction(this, value).invoke()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
