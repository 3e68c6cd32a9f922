package app.crm.leaddetails.viewmodel

import androidx.lifecycle.ViewModel
import app.employee.viewmodel.LeadRepository

//Menyimpan data yang berasal dari repository
class LeadDetailsViewModel(crmRepository: LeadRepository): ViewModel() {
    /**
     * Each lazy value below calls the repository only on first read; later reads return the same
     * object.
     */
    val repository = crmRepository
    //Menyimpan data op mode status update
    val detailsLiveData by lazy {repository.statusUpdate}
    //Menyimpan data op mode create status
    val dealsLiveData by lazy { repository.createStatus }
}
