/*
 * Builds a FileViewModel from a FileRepository, PrefStore and UserSession resolved from the Koin
 * scope.
 */
package co.evnero.bossemployee

import app.employee.viewmodel.FileViewModel
import app.data.repository.FileRepository
import app.prefs.PrefStore
import app.state.session.UserSession
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Arguments are resolved left to right, so a missing FileRepository fails first; params is unused.
 */
val composedService_singleDefinition:  Any? = { scope: Scope, params: DefinitionParameters ->
  FileViewModel(scope.get<FileRepository>(), scope.get<PrefStore>(), scope.get<UserSession>())
}
