/*
 * Declares a fetch-then-read pair for each of three package kinds: each fetch method takes an API
 * key, and its results are read through the matching LiveData getter.
 */
package app.data.repository

import androidx.lifecycle.LiveData
import app.ext.Resource
import co.evnero.bossemployee.data.response.CrmPackage
import co.evnero.bossemployee.data.response.InvoicePackage
import co.evnero.bossemployee.data.response.KpiPackage

interface PackageRepository {

    fun fetchInvoicePackages(apiKey: String)
    fun fetchCrmPackages(apiKey: String)
    fun fetchKpiPackages(apiKey: String)
    fun getInvoicePackages(): LiveData<Resource<List<InvoicePackage>>>
    fun getCrmPackages(): LiveData<Resource<List<CrmPackage>>>
    fun getKpiPackages(): LiveData<Resource<List<KpiPackage>>>
}
