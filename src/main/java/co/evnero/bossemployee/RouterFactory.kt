/*
 * Builds the viewmodel3 HistoryViewModel from the scope's ModuleDataSource.
 */
package co.evnero.bossemployee

import app.employee.viewmodel.ModuleDataSource
import app.history.viewmodel3.HistoryViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * It has the same simple name as in PresenterFactory but is a different class, chosen by the
 * import.
 */
val router_singleDefinition:  Any? = { scope: Scope, params: DefinitionParameters ->
  HistoryViewModel(scope.get<ModuleDataSource>())
}
