/*
 * Builds a FileDetailsViewModel from the scope's FileActions.
 */
package co.evnero.bossemployee

import app.employee.viewmodel.FileActions
import app.movefile.viewmodel.FileDetailsViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Params goes unused; the Any? type needs a cast before it can be invoked.
 */
val processor_singleDefinition:  Any? = { scope: Scope, params: DefinitionParameters ->
  FileDetailsViewModel(scope.get<FileActions>())
}
