/*
 * Exposes the repository's leadsPage and handoverStatus as properties read lazily on first access,
 * and forwards lead deletion to the repository.
 */
package app.crm.leaddetails

import androidx.lifecycle.ViewModel
import app.employee.viewmodel.LeadRepository

class LeadDetailsViewModel(private val repository: LeadRepository) : ViewModel() {

    val leadStages by lazy {
        repository.leadsPage
    }

    val leadOwners by lazy {
        repository.handoverStatus
    }

    /**
     * Sends the delete request for one lead.
     */
    fun deleteLead(leadNo: String) = repository.deleteLead(leadNo)

}
