/*
 * Exposes three package lists, for CRM, invoice and KPI, as LiveData of Resource, plus a Boolean
 * loading flag and a synchronous modules list. The commands refresh, reload and clear return Unit,
 * so their effects show up through these properties.
 */
package app.employee.viewmodel

import androidx.lifecycle.LiveData
import app.ext.Resource
import co.evnero.bossemployee.data.response.CrmPackage
import co.evnero.bossemployee.data.response.InvoicePackage
import co.evnero.bossemployee.data.response.KpiPackage
import co.evnero.bossemployee.data.response.MaintenanceModule

interface PackageActions {
    val crmPackagesLiveData: LiveData<Resource<List<CrmPackage>>>
    val invoicePackagesLiveData: LiveData<Resource<List<InvoicePackage>>>
    val kpiPackagesLiveData: LiveData<Resource<List<KpiPackage>>>
    val loadingLiveData: LiveData<Boolean>
    
    val modules: List<MaintenanceModule>
    
    fun refresh()
    fun reload()
    fun clear()
}
