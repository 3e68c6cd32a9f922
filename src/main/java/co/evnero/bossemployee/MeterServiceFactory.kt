/*
 * Builds a LeadDetailsViewModel from the scope's LeadRepository.
 */
package co.evnero.bossemployee

import app.crm.leaddetails.LeadDetailsViewModel
import app.employee.viewmodel.LeadRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Resolves LeadRepository by type on each call; params is unused.
 */
val meterService_singleDefinition:  Any? = { scope: Scope, params: DefinitionParameters ->
  LeadDetailsViewModel(scope.get<LeadRepository>())
}
