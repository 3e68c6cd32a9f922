/*
 * Builds app.employee.viewmodel AssessmentRepositoryImpl, imported under the alias TaskManager,
 * resolving its three constructor arguments from the scope by their declared types, left to right.
 */
package co.evnero.bossemployee

import app.employee.viewmodel.AssessmentRepositoryImpl as TaskManager
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.DefinitionParameters as ParametersHolder
import org.koin.core.scope.Scope

internal object ProfileNavigatorFactory : Lambda<TaskManager>(2), Function2<Scope, ParametersHolder, TaskManager> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): TaskManager = TaskManager(scope.get(), scope.get(), scope.get())
}
