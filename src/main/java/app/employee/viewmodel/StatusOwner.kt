package app.employee.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.ext.Resource
import co.evnero.bossemployee.data.response.StatusResponse

/**
 * Observer that runs PostStatusAction2 for each status result; PostStatusAction2 puts it into the
 * outer's statusResult. InvoiceStatusAction takes the same owner and sets invoiceStatusLive.
 */
class StatusOwner(val outer: StatusOwner.Outer) : Observer<Resource<StatusResponse>> {
    interface Outer {
        val statusResult: MutableLiveData<Resource<StatusResponse>?>
        val invoiceStatusLive: MutableLiveData<Resource<*>?>
    }

    override fun onChanged(value: Resource<StatusResponse>) {
        try {
            PostStatusAction2(this, value).invoke()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
