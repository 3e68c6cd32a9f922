/*
 * Builds a CashFlowCategoryViewModel from the scope's CashFlowRepository.
 */
package co.evnero.bossemployee

import app.cashflow.category.ui.CashFlowCategoryViewModel
import app.employee.viewmodel.CashFlowRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Typed Any?, so callers cast it before invoking it; params goes unused.
 */
val useCase_singleDefinition:  Any? = { scope: Scope, params: DefinitionParameters ->
  CashFlowCategoryViewModel(scope.get<CashFlowRepository>())
}
