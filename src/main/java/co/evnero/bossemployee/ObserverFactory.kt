/*
 * Builds a ClockingRequestSummaryViewModel from the scope's ModuleDataSource.
 */
package co.evnero.bossemployee

import app.clocking.history.ClockingRequestSummaryViewModel
import app.employee.viewmodel.ModuleDataSource
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Fails when no ModuleDataSource is registered; params is ignored.
 */
val observer_singleDefinition:  Any? = { scope: Scope, params: DefinitionParameters ->
  ClockingRequestSummaryViewModel(scope.get<ModuleDataSource>())
}
