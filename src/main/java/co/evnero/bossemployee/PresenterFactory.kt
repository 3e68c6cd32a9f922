/*
 * Builds the viewmodel2 HistoryViewModel from the scope's ModuleDataSource.
 */
package co.evnero.bossemployee

import app.employee.viewmodel.ModuleDataSource
import app.history.viewmodel2.HistoryViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * The import selects this class over the viewmodel3 HistoryViewModel built in RouterFactory.
 */
val presenter_singleDefinition:  Any? = { scope: Scope, params: DefinitionParameters ->
  HistoryViewModel(scope.get<ModuleDataSource>())
}
