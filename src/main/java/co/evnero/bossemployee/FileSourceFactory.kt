/*
 * Builds a BudgetRepositoryImpl around the scope's ApiService.
 */
package co.evnero.bossemployee

import app.data.repository.BudgetRepositoryImpl
import app.ext.ApiService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Only ApiService is looked up; the params argument goes unused.
 */
val fileSource_singleDefinition:  Any? = { scope: Scope, params: DefinitionParameters ->
  BudgetRepositoryImpl(scope.get<ApiService>())
}
