/*
 * Builds a LanguageViewModel from the AppRepository found in the Koin scope.
 */
package co.evnero.bossemployee

import app.auth.register.LanguageViewModel
import app.employee.viewmodel.AppRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Typed Any?, so callers cast it before invoking it; params goes unused.
 */
val network_singleDefinition:  Any? = { scope: Scope, params: DefinitionParameters ->
  LanguageViewModel(scope.get<AppRepository>())
}
