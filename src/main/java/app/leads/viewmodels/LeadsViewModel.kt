/*
 * Only keeps the given LeadRepository available as repository.
 */
package app.leads.viewmodels

import androidx.lifecycle.ViewModel
import app.employee.viewmodel.LeadRepository

class LeadsViewModel(crmRepository: LeadRepository): ViewModel() {
    val repository = crmRepository
}
