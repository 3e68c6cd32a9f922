/*
 * Exposes a LeadRepository as crmRepository and keeps no state of its own.
 */
package crm.viewmodel

import androidx.lifecycle.ViewModel
import app.employee.viewmodel.LeadRepository

class CrmViewModel(val crmRepository: LeadRepository) : ViewModel()
