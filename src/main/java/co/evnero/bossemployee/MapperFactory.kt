/*
 * Builds a KpiFilterViewModel from the scope's KpiSource.
 */
package co.evnero.bossemployee

import app.employee.viewmodel.KpiSource
import kpi.viewmodel.KpiFilterViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * One of three KPI view model lambdas resolving KpiSource; params is unused.
 */
val mapper_singleDefinition:  Any? = { scope: Scope, params: DefinitionParameters ->
  KpiFilterViewModel(scope.get<KpiSource>())
}
