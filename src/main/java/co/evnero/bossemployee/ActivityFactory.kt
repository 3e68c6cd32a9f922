package co.evnero.bossemployee

import app.taskviewmodel.TaskSummaryViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Builds a TaskSummaryViewModel with taskRepository resolved from the scope by type; parameters are
 * ignored.
 */
object ActivityFactory : Function2<Scope, DefinitionParameters, Any> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): Any = TaskSummaryViewModel(
        taskRepository = scope.get()
    )
}
