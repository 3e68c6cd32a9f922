/*
 * Builds a LeadDetailsLazyViewModel from the scope's LeadRepository.
 */
package co.evnero.bossemployee

import app.crm.leaddetails.viewmodel.LeadDetailsLazyViewModel
import app.employee.viewmodel.LeadRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Each call constructs a new instance; params is unused.
 */
val store_singleDefinition: Any? = { scope: Scope, params: DefinitionParameters ->
  LeadDetailsLazyViewModel(scope.get<LeadRepository>())
}
