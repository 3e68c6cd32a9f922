package co.evnero.bossemployee

import app.absence.viewmodel.AbsenceTypeViewModel
import app.employee.viewmodel.AbsenceDataSource
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val viewmodel_singleDefinition:  Any? = { scope: Scope, params: DefinitionParameters ->
  AbsenceTypeViewModel(scope.get<AbsenceDataSource>())
}
