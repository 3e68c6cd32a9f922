/*
 * Builds the app.employee.viewmodel ToolsViewModel from a PackageRepository, PrefStore and
 * ToggleState in the Koin scope.
 */
package co.evnero.bossemployee

import app.data.repository.PackageRepository
import app.employee.viewmodel.ToolsViewModel
import app.prefs.PrefStore
import app.state.session.ToggleState
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * This is a different class from the app.tools ToolsViewModel in ValidatorFactory; params is
 * unused.
 */
val tripleDependency_singleDefinition:  Any? = { scope: Scope, params: DefinitionParameters ->
  ToolsViewModel(scope.get<PackageRepository>(), scope.get<PrefStore>(), scope.get<ToggleState>())
}
