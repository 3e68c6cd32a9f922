/*
 * Builds a RecentFileViewModel from the FileActions found in the Koin scope.
 */
package co.evnero.bossemployee

import app.employee.viewmodel.FileActions
import app.movefile.viewmodel.RecentFileViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * params is ignored; the value must be cast before invoking it.
 */
val listener_singleDefinition:  Any? = { scope: Scope, params: DefinitionParameters ->
  RecentFileViewModel(scope.get<FileActions>())
}
