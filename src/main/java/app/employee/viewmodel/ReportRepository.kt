package app.employee.viewmodel

import androidx.lifecycle.MutableLiveData
import app.ext.Resource

/**
 * Report results: ReportResultAction fills reportLiveData, ForwardResultAction2 fills
 * resultLiveData.
 */
interface ReportRepository {
    val reportLiveData: MutableLiveData<Resource<Any>?>
    val resultLiveData: MutableLiveData<Resource<Any>?>
}
