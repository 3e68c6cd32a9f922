/*
 * Supplies a TaskDatesViewModel to Koin, built from the one dependency found in the scope; lookup
 * fails at creation if no matching definition exists.
 */
package co.evnero.bossemployee

import app.taskviewmodel.TaskDatesViewModel
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.DefinitionParameters as ParametersHolder
import org.koin.core.scope.Scope

internal object ProfileProviderFactory2 : Lambda<TaskDatesViewModel>(2), Function2<Scope, ParametersHolder, TaskDatesViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): TaskDatesViewModel = TaskDatesViewModel(scope.get())
}
