/*
 * Builds a CashFlowCategoryListViewModel from the scope's CashFlowRepository.
 */
package co.evnero.bossemployee

import app.cashflow.category.ui.CashFlowCategoryListViewModel
import app.employee.viewmodel.CashFlowRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * scope.get throws when no CashFlowRepository is registered; params is ignored.
 */
val apiDependent_singleDefinition:  Any? = { scope: Scope, params: DefinitionParameters ->
  CashFlowCategoryListViewModel(scope.get<CashFlowRepository>())
}
