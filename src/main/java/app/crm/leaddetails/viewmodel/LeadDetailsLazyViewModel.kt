package app.crm.leaddetails.viewmodel

import androidx.lifecycle.ViewModel
import app.employee.viewmodel.LeadRepository

//Menyimpan data yang berasal dari repository
class LeadDetailsLazyViewModel(crmRepository: LeadRepository): ViewModel() {
    /**
     * Each lazy value asks the repository once, on first read; later reads return that same
     * object.
     */
    val repository = crmRepository
    //Menyimpan data op mode lead notes
    val leadNotesLiveData by lazy {repository.leadNotes}
    //Menyimpan data op mode status update
    val statusResultLiveData by lazy {repository.statusResult}
}
