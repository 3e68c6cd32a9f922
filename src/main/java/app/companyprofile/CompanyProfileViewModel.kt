/*
 * Exposes the company LiveData from HomeSessionApi, requested only when company is first read.
 */
package app.companyprofile

import androidx.lifecycle.ViewModel
import app.employee.viewmodel.HomeSessionApi

class CompanyProfileViewModel(
    val settingsRepository: HomeSessionApi): ViewModel(){
    val company by lazy {
        settingsRepository.getCompanyLiveData()
    }
}
