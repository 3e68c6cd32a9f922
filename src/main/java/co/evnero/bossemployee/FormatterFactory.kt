/*
 * Builds a MainViewModel from the scope's ProgressActions.
 */
package co.evnero.bossemployee

import app.employee.viewmodel.ProgressActions
import app.main2.MainViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Fails at call time if ProgressActions cannot be resolved; params is ignored.
 */
val formatter_singleDefinition:  Any? = { scope: Scope, params: DefinitionParameters ->
  MainViewModel(scope.get<ProgressActions>())
}
