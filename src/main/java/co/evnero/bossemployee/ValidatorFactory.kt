/*
 * Builds the app.tools ToolsViewModel from the scope's PackageActions.
 */
package co.evnero.bossemployee

import app.employee.viewmodel.PackageActions
import app.tools.ToolsViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Only PackageActions is resolved; params is ignored.
 */
val validator_singleDefinition:  Any? = { scope: Scope, params: DefinitionParameters ->
  ToolsViewModel(scope.get<PackageActions>())
}
