/*
 * Builds a CashFlowReportViewModel for Koin; each invoke constructs a new instance, and its single
 * constructor argument is resolved from the given scope by type.
 */
package co.evnero.bossemployee

import app.cashflow.report.CashFlowReportViewModel
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.DefinitionParameters as ParametersHolder
import org.koin.core.scope.Scope

internal object SyncManagerFactory : Lambda<CashFlowReportViewModel>(2), Function2<Scope, ParametersHolder, CashFlowReportViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CashFlowReportViewModel = CashFlowReportViewModel(scope.get())
}
