/*
 * Koin definition for the app.data.repository AssessmentRepositoryImpl, not the employee-layer
 * class aliased TaskManager above; its one dependency is resolved from the scope.
 */
package co.evnero.bossemployee

import app.data.repository.AssessmentRepositoryImpl
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.DefinitionParameters as ParametersHolder
import org.koin.core.scope.Scope

internal object StorageServiceFactory : Lambda<AssessmentRepositoryImpl>(2), Function2<Scope, ParametersHolder, AssessmentRepositoryImpl> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AssessmentRepositoryImpl = AssessmentRepositoryImpl(scope.get())
}
