/*
 * View model that only holds a ClaimRepository and adds no behavior.
 */
package app.claim.viewmodel

import androidx.lifecycle.ViewModel
import app.employee.viewmodel.ClaimRepository

class ClaimRepositoryViewModel(val claimRepository: ClaimRepository) : ViewModel()
