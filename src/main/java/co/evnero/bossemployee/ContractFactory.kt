/*
 * Builds an AbsenceFormViewModel from the scope's AbsenceDataSource.
 */
package co.evnero.bossemployee

import app.absence.viewmodel.AbsenceFormViewModel
import app.employee.viewmodel.AbsenceDataSource
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Uses the same AbsenceDataSource lookup as the status view model; params is unused.
 */
val contract_singleDefinition:  Any? = { scope: Scope, params: DefinitionParameters ->
  AbsenceFormViewModel(scope.get<AbsenceDataSource>())
}
