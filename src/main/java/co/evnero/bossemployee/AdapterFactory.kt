/*
 * Builds a TransactionViewModel from the CashFlowRepository held in the Koin scope.
 */
package co.evnero.bossemployee

import app.cashflow.transaction.TransactionViewModel
import app.employee.viewmodel.CashFlowRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Typed Any?, so callers must cast it before invoking it; params goes unused.
 */
val adapter_singleDefinition:  Any? = { scope: Scope, params: DefinitionParameters ->
  TransactionViewModel(scope.get<CashFlowRepository>())
}
