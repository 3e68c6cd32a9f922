/*
 * Builds a KpiDetailViewModel from the KpiSource found in the Koin scope.
 */
package co.evnero.bossemployee

import app.employee.viewmodel.KpiSource
import kpi.viewmodel.KpiDetailViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Typed Any?, so callers cast it to a function before calling it.
 */
val exporter_singleDefinition:  Any? = { scope: Scope, params: DefinitionParameters ->
  KpiDetailViewModel(scope.get<KpiSource>())
}
