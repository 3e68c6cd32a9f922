/*
 * Builds a KpiReportViewModel from the scope's KpiSource.
 */
package co.evnero.bossemployee

import app.employee.viewmodel.KpiSource
import ui.kpi.report.KpiReportViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Only KpiSource is resolved; params is ignored.
 */
val reader_singleDefinition:  Any? = { scope: Scope, params: DefinitionParameters ->
  KpiReportViewModel(scope.get<KpiSource>())
}
