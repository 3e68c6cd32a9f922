package app.crm.viewmodel

import androidx.lifecycle.ViewModel
import app.employee.viewmodel.LeadRepository

class CrmViewModel(val repository: LeadRepository) : ViewModel() {

    /**
     * Each property reads its repository value once, on first access.
     */
    val leads by lazy {
        repository.statusResponse
    }

    val summary by lazy {
        repository.deleteStatus
    }
}
