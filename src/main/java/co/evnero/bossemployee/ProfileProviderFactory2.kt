package co.evnero.bossemployee

import app.taskviewmodel.TaskDatesViewModel
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import q2.b.b.l.a as ParametersHolder
import q2.b.b.o.a as Scope

/**
 * Each invoke creates a separate TaskDatesViewModel whose only dependency comes from the scope.
 */
internal object ProfileProviderFactory2 : Lambda<TaskDatesViewModel>(2), Function2<Scope, ParametersHolder, TaskDatesViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): TaskDatesViewModel = TaskDatesViewModel(scope.get())
}
