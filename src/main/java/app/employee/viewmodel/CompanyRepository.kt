package app.employee.viewmodel

import androidx.lifecycle.Observer
import app.ext.Resource
import app.ui.widget.SingleLiveEvent

/**
 * Company load, fetch and update results, each published on its own event.
 */
interface CompanyRepository {
    val companyEvent: SingleLiveEvent<Resource<*>>
    val companyFetchEvent: SingleLiveEvent<Resource<*>>
    val companyUpdateEvent: SingleLiveEvent<Resource<*>>

    /** Hands each result to CompanyRefreshAction, which posts it on companyEvent. */
    class CompanyLoad(val host: CompanyRepository) : Observer<Resource<*>> {
        override fun onChanged(value: Resource<*>) {
            try {
                CompanyRefreshAction(this, value).invoke()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /** Hands each result to DepartmentRefreshAction, which posts it on companyFetchEvent. */
    class CompanyFetch(val host: CompanyRepository) : Observer<Resource<*>> {
        override fun onChanged(value: Resource<*>) {
            try {
                DepartmentRefreshAction(this, value).invoke()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /** Hands each result to DivisionRefreshAction, which posts it on companyUpdateEvent. */
    class CompanyUpdate(val host: CompanyRepository) : Observer<Resource<*>> {
        override fun onChanged(value: Resource<*>) {
            try {
                DivisionRefreshAction(this, value).invoke()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
