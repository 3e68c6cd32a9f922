/*
 * Builds a BudgetViewModel from a BudgetRepository and PrefStore resolved from the Koin scope.
 */
package co.evnero.bossemployee

import app.data.repository.BudgetRepository
import app.employee.viewmodel.BudgetViewModel
import app.prefs.PrefStore
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * The repository is resolved by the BudgetRepository type; params is unused.
 */
val syncService_definition:  Any? = { scope: Scope, params: DefinitionParameters ->
  BudgetViewModel(scope.get<BudgetRepository>(), scope.get<PrefStore>())
}
