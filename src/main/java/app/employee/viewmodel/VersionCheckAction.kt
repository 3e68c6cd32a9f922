/*
 * Relays each latest version result and saves its timeout and URLs only on success; then, in every
 * case, it applies the stored base URL to FeatureConfig and overwrites the stored maintenance
 * modules.
 */
package app.employee.viewmodel

import app.ext.Resource
import app.feature.config.FeatureConfig
import co.evnero.bossemployee.data.response.LatestVersion
import kotlin.jvm.functions.Function0

class VersionCheckAction(
    private val owner: EmployeeRepositoryImpl.VersionOwner,
    private val resource: Resource<LatestVersion>,
) : Function0<Unit> {
    override fun invoke() {
        owner.host.latestVersionLiveData.pending(resource)
        if (resource.errorMessage == null) {
            val latest = resource.data
            owner.host.localStorage.timeoutClocking = latest?.data?.clockingTimeout?.toInt()
            owner.host.localStorage.baseUrl = latest?.data?.bossPintarUrl
            owner.host.localStorage.newsUrl = latest?.data?.bossPintarNewsUrl
        }

        val baseUrl = owner.host.localStorage.baseUrl
        if (baseUrl != null) {
            FeatureConfig.baseUrl = baseUrl
        }

        // Runs even for errors; a result with null data stores null, and getMaintenanceModules
        // then returns an empty list.
        val modules = resource.data?.data?.maintenanceModules
        owner.host.localStorage.maintenanceModules = modules
    }
}
