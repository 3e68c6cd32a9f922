/*
 * Builds an AbsenceStatusViewModel from the scope's AbsenceDataSource.
 */
package co.evnero.bossemployee

import app.absence.viewmodel.AbsenceStatusViewModel
import app.employee.viewmodel.AbsenceDataSource
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Each call constructs a new instance; the Any? type needs a cast to invoke it.
 */
val client_singleDefinition:  Any? = { scope: Scope, params: DefinitionParameters ->
  AbsenceStatusViewModel(scope.get<AbsenceDataSource>())
}
