/*
 * Builds an EmployeeFileViewModel from the scope's FileActions.
 */
package co.evnero.bossemployee

import app.employee.viewmodel.FileActions
import app.movefile.viewmodel.EmployeeFileViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Shares the FileActions lookup with the recent and details file view models.
 */
val gateway_singleDefinition:  Any? = { scope: Scope, params: DefinitionParameters ->
  EmployeeFileViewModel(scope.get<FileActions>())
}
