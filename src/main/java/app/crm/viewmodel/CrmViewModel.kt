package app.crm.viewmodel

import androidx.lifecycle.ViewModel
import app.employee.viewmodel.LeadRepository

class CrmViewModel(val repository: LeadRepository) : ViewModel() {

    /**
     * Each property reads its repository value once, on first access.
     */
    val leads by lazy {
        // noteStatus carries the create-deal result (createLeadDeal) that LeadDealsDialog waits for.
        repository.noteStatus
    }

    val summary by lazy {
        repository.deleteStatus
    }
}
