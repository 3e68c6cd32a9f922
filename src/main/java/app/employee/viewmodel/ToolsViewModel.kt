package app.employee.viewmodel

import androidx.lifecycle.LiveData
import app.data.repository.PackageRepository
import app.ext.Resource
import app.prefs.PrefStore
import app.state.session.ToggleState
import app.ui.widget.SingleLiveEvent
import co.evnero.bossemployee.data.response.CrmPackage
import co.evnero.bossemployee.data.response.InvoicePackage
import co.evnero.bossemployee.data.response.KpiPackage
import co.evnero.bossemployee.data.response.MaintenanceModule

/**
 * Exposes the repository's package streams through its own LiveData fields. Every sync call
 * depends on a token stored in PrefStore.
 */
class ToolsViewModel(
    val dataSource: PackageRepository,
    val localStorage: PrefStore,
    val offlineModel: ToggleState
) : PackageActions {

    val crmPackages = SingleLiveEvent<Resource<List<CrmPackage>?>?>()
    val kpiPackages = SingleLiveEvent<Resource<List<KpiPackage>?>?>()
    val invoicePackages = SingleLiveEvent<Resource<List<InvoicePackage>>>()
    val offlineStatus = SingleLiveEvent<Boolean?>()

    init {
        // Each observer runs its action inside try/catch. An exception is printed and that value
        // is dropped, so it never reaches LiveData's dispatch.
        this.dataSource.getCrmPackages()
            .observeForever { t: Resource<List<CrmPackage>?>? ->
                try {
                    ResourceUpdateAction(this, t).invoke()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        // Uses observeForever, so no lifecycle owner is involved and nothing in this class ever
        // removes the observer.
        this.offlineModel.getFlag()
            .observeForever { offline: Boolean? ->
                try {
                    // Forwards null as well, so offlineStatus can hold null and not just true or
                    // false.
                    OfflineStatusAction(this, offline).invoke()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        this.dataSource.getKpiPackages()
            .observeForever { t: Resource<List<KpiPackage>?>? ->
                try {
                    LocalSaveAction(this, t).invoke()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        this.dataSource.getInvoicePackages()
            .observeForever { t: Resource<List<InvoicePackage>>? ->
                try {
                    SyncWriteAction(
                        this,
                        t
                    ).invoke()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
    }

    override fun syncCrm() {
        // With no stored token this is a silent no-op. The same holds for the other sync methods.
        if (this.localStorage.getToken() != null) {
            // The !! depends on getToken still returning non-null when it is read a second time.
            val token = this.localStorage.getToken()!!
            this.dataSource.fetchKpiPackages(token)
        }
    }

    override fun syncKpi() {
        if (this.localStorage.getToken() != null) {
            val token = this.localStorage.getToken()!!
            this.dataSource.fetchCrmPackages(token)
        }
    }

    override fun getKpiPackages(): LiveData<Resource<List<KpiPackage>?>?> {
        return this.kpiPackages
    }

    override fun getCrmPackages(): LiveData<Resource<List<CrmPackage>?>?> {
        return this.crmPackages
    }

    override fun getOfflineStatus(): LiveData<Boolean?> {
        return this.offlineStatus
    }

    override fun syncInvoice() {
        if (this.localStorage.getToken() != null) {
            val token = this.localStorage.getToken()!!
            this.dataSource.fetchInvoicePackages(token)
        }
    }

    /**
     * PrefStore may return null. Callers always get a list, empty when nothing is stored.
     */
    override fun getMaintenanceModules(): List<MaintenanceModule> {
        val maintenanceModules = this.localStorage.getMaintenanceModules()
        return maintenanceModules ?: emptyList()
    }

    override fun getInvoicePackages(): LiveData<Resource<List<InvoicePackage>>> {
        return this.invoicePackages
    }
}
