/*
 * Wraps a KpiService for the KPI screens. The constructor subscribes to the service's period
 * stream and item stream and republishes each update on SingleLiveEvents. The load methods only
 * start fetches with the stored token, and their results arrive later through those subscriptions.
 * Home data is read straight from HomeState on each access.
 */
package app.employee.viewmodel

import androidx.lifecycle.LiveData
import app.data.repository.KpiService
import app.ext.Resource
import app.prefs.PrefStore
import app.state.session.HomeState
import app.ui.widget.SingleLiveEvent
import co.evnero.bossemployee.data.response.HomeData
import co.evnero.bossemployee.data.response.KpiListItem
import co.evnero.bossemployee.data.response.KpiPeriod

class KpiRepository(
    val kpiDataSource: KpiService,
    val localStorage: PrefStore,
    val homeModel: HomeState
) : KpiSource {

    /**
     * kpiResult and kpiItemResult receive every update, including failed ones. The three fields
     * below them get only the data from updates whose errorMessage is null.
     */
    val kpiResult = SingleLiveEvent<Resource<List<KpiPeriod>>>()
    val kpiItemResult = SingleLiveEvent<Resource<KpiListItem>>()
    val kpiItem = SingleLiveEvent<KpiListItem>()
    val kpiPeriodsData = SingleLiveEvent<List<KpiPeriod>>()
    val periodsFilter = SingleLiveEvent<List<KpiPeriod>>()

    override val homeData: HomeData?
        get() = homeModel.getHomeData().value

    val storedKey: String?
        get() = localStorage.token

    init {
        // observeForever has no lifecycle owner, so these observers stay attached as long as the
        // service stream lives; nothing here removes them. An exception thrown while setting
        // values is printed and dropped, so later updates are still handled.
        kpiDataSource.getKpiPeriodsData().observeForever { data ->
            try {
                kpiResult.value = data
                if (data.errorMessage == null) {
                    // Both fields get the same list, so every successful load resets periodsFilter
                    // to the full set of periods just fetched.
                    kpiPeriodsData.value = data.data
                    periodsFilter.value = data.data
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        kpiDataSource.getKpiItemData().observeForever { data ->
            try {
                kpiItemResult.value = data
                if (data.errorMessage == null) {
                    kpiItem.value = data.data
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun loadKpiList(formDate: String, toDate: String) {
        val key = storedKey
        // If no token is stored, the request is skipped, as loadKpiItem also does when there is
        // no token.
        if (key != null) {
            kpiDataSource.fetchKpiPeriods(key, formDate, toDate)
        }
    }

    /**
     * Reads back the raw kpiResult stream, so it is null until the first periods update arrives.
     */
    override val kpiPeriods: List<KpiPeriod>?
        get() {
            val periods = kpiResult.value
            return periods?.data
        }

    /**
     * Nothing is returned here; the fetched item reaches kpiItemResult and kpiItem through the
     * observer registered in init.
     */
    override fun loadKpiItem(kpiNo: String) {
        if (storedKey != null) {
            kpiDataSource.fetchKpiItem(storedKey!!, kpiNo, "0")
        }
    }

    /**
     * These getters hand out the SingleLiveEvent instances typed as read-only LiveData.
     */
    override val kpiResultLiveData: LiveData<Resource<List<KpiPeriod>>>
        get() = kpiResult

    override val kpiItemResultLiveData: LiveData<Resource<KpiListItem>>
        get() = kpiItemResult

    override val kpiPeriodsLiveData: LiveData<List<KpiPeriod>>
        get() = kpiPeriodsData

    override val kpiItemLiveData: LiveData<KpiListItem>
        get() = kpiItem

    override val periodsFilterLiveData: LiveData<List<KpiPeriod>>
        get() = periodsFilter
}
