/*
 * Builds a CrmDealViewModel from the scope's LeadRepository.
 */
package co.evnero.bossemployee

import app.crm.viewmodel.CrmDealViewModel
import app.employee.viewmodel.LeadRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * The lambda ignores params and resolves its one dependency by type.
 */
val cache_singleDefinition:  Any? = { scope: Scope, params: DefinitionParameters ->
  CrmDealViewModel(scope.get<LeadRepository>())
}
