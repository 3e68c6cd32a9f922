/*
 * Connects a PackageRepository and a ToggleState to the UI. Construction subscribes forever to the
 * CRM, KPI and invoice package streams and to the toggle flag. Each emitted value is copied into a
 * SingleLiveEvent exposed through PackageActions and the getter methods. Commands read the token
 * from PrefStore and call a repository fetch only when it is non-null. modules is read from
 * PrefStore on every access.
 */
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

class ToolsViewModel(
    val dataSource: PackageRepository,
    val localStorage: PrefStore,
    val offlineModel: ToggleState
) : PackageActions {

    val crmPackages = SingleLiveEvent<Resource<List<CrmPackage>>>()
    val kpiPackages = SingleLiveEvent<Resource<List<KpiPackage>>>()
    val invoicePackages = SingleLiveEvent<Resource<List<InvoicePackage>>>()
    /**
     * Fed from offlineModel.getFlag() through OfflineStatusAction, and exposed both as
     * loadingLiveData and through getOfflineStatus.
     */
    val offlineStatus = SingleLiveEvent<Boolean>()

    /**
     * The four subscriptions use observeForever, so they are not bound to a lifecycle owner. Each
     * callback catches and prints any exception from its assignment, so the exception does not
     * propagate out of the observer.
     */
    init {
        this.dataSource.getCrmPackages()
            .observeForever { t: Resource<List<CrmPackage>> ->
                try {
                    crmPackages.value = t
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        // A null flag is stored as null, so observers of loadingLiveData can receive null as well
        // as true or false.
        this.offlineModel.getFlag()
            .observeForever { offline: Boolean? ->
                try {
                    OfflineStatusAction(this, offline).invoke()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        this.dataSource.getKpiPackages()
            .observeForever { t: Resource<List<KpiPackage>> ->
                try {
                    kpiPackages.value = t
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        this.dataSource.getInvoicePackages()
            .observeForever { t: Resource<List<InvoicePackage>> ->
                try {
                    invoicePackages.value = t
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
    }

    override val crmPackagesLiveData: LiveData<Resource<List<CrmPackage>>> get() = crmPackages
    override val invoicePackagesLiveData: LiveData<Resource<List<InvoicePackage>>> get() = invoicePackages
    override val kpiPackagesLiveData: LiveData<Resource<List<KpiPackage>>> get() = kpiPackages
    override val loadingLiveData: LiveData<Boolean> get() = offlineStatus
    override val modules: List<MaintenanceModule> get() = getMaintenanceModules()

    /**
     * refresh() runs syncCrm(), which fetches KPI packages, and reload() runs syncKpi(), which
     * fetches CRM packages. clear() runs syncInvoice(), which fetches invoice packages.
     */
    override fun refresh() = syncCrm()
    override fun reload() = syncKpi()
    override fun clear() = syncInvoice()

    fun syncCrm() {
        if (this.localStorage.token != null) {
            // The !! depends on token still being non-null when it is read a second time.
            val token = this.localStorage.token!!
            this.dataSource.fetchKpiPackages(token)
        }
    }

    /**
     * Reached from reload(); it reads the token twice, like syncCrm.
     */
    fun syncKpi() {
        if (this.localStorage.token != null) {
            val token = this.localStorage.token!!
            this.dataSource.fetchCrmPackages(token)
        }
    }

    fun getKpiPackages(): LiveData<Resource<List<KpiPackage>>> {
        return this.kpiPackages
    }

    fun getCrmPackages(): LiveData<Resource<List<CrmPackage>>> {
        return this.crmPackages
    }

    fun getOfflineStatus(): LiveData<Boolean> {
        return this.offlineStatus
    }

    /**
     * Reached from clear(); it is skipped when no token is stored.
     */
    fun syncInvoice() {
        if (this.localStorage.token != null) {
            val token = this.localStorage.token!!
            this.dataSource.fetchInvoicePackages(token)
        }
    }

    /**
     * A null stored list becomes an empty list, so modules is never null. The result is not
     * cached, so every read of modules goes back to PrefStore.
     */
    fun getMaintenanceModules(): List<MaintenanceModule> {
        val maintenanceModules = this.localStorage.maintenanceModules
        return maintenanceModules ?: emptyList()
    }

    fun getInvoicePackages(): LiveData<Resource<List<InvoicePackage>>> {
        return this.invoicePackages
    }
}
