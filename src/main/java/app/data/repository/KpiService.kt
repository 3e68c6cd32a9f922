/*
 * Declares two KPI lookups, each a request method that returns nothing, paired with a getter whose
 * LiveData carries the Resource result.
 */
package app.data.repository

import androidx.lifecycle.LiveData
import app.ext.Resource
import co.evnero.bossemployee.data.response.KpiListItem
import co.evnero.bossemployee.data.response.KpiPeriod

interface KpiService {

    fun fetchKpiPeriods(apiKey: String, fromDate: String, toDate: String)
    fun getKpiPeriodsData(): LiveData<Resource<List<KpiPeriod>>>

    fun fetchKpiItem(apiKey: String, kpiNo: String, isCompanyApp: String)
    fun getKpiItemData(): LiveData<Resource<KpiListItem>>
}
