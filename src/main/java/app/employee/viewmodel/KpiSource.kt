/*
 * Read side of the KPI data that KpiRepository implements. The two load calls return nothing, and
 * their results come back through the LiveData properties. homeData and kpiPeriods are nullable
 * snapshots of the current value rather than streams.
 */
package app.employee.viewmodel

import androidx.lifecycle.LiveData
import app.ext.Resource
import co.evnero.bossemployee.data.response.HomeData
import co.evnero.bossemployee.data.response.KpiListItem
import co.evnero.bossemployee.data.response.KpiPeriod

interface KpiSource {
    val homeData: HomeData?
    val kpiResultLiveData: LiveData<Resource<List<KpiPeriod>>>
    val kpiItemResultLiveData: LiveData<Resource<KpiListItem>>
    val kpiPeriodsLiveData: LiveData<List<KpiPeriod>>
    val kpiItemLiveData: LiveData<KpiListItem>
    val periodsFilterLiveData: LiveData<List<KpiPeriod>>
    val kpiPeriods: List<KpiPeriod>?

    fun loadKpiList(formDate: String, toDate: String)
    fun loadKpiItem(kpiNo: String)
}
