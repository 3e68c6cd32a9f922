/*
 * Exposes four live-data streams from the package repository, each resolved lazily on first read
 * and then reused for the view model's lifetime.
 */
package app.tools

import androidx.lifecycle.ViewModel
import app.employee.viewmodel.PackageActions

class ToolsViewModel(val toolsRepository: PackageActions) : ViewModel() {
    val packagesData by lazy { toolsRepository.loadingLiveData }
    val userData by lazy { toolsRepository.crmPackagesLiveData }
    val reportData by lazy { toolsRepository.kpiPackagesLiveData }
    val settingsData by lazy { toolsRepository.invoicePackagesLiveData }
}
