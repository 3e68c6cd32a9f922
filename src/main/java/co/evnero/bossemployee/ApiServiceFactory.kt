/*
 * Creates a BudgetSummaryViewModel for Koin; the arity 2 passed to Lambda matches the Scope and
 * parameter-holder pair that Function2 receives, and one dependency comes from the scope.
 */
package co.evnero.bossemployee

import app.budget.viewmodel.BudgetSummaryViewModel
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.DefinitionParameters as ParametersHolder
import org.koin.core.scope.Scope

internal object ApiServiceFactory : Lambda<BudgetSummaryViewModel>(2), Function2<Scope, ParametersHolder, BudgetSummaryViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): BudgetSummaryViewModel = BudgetSummaryViewModel(scope.get())
}
