/*
 * Koin definition for the data-layer VisitRepositoryImpl; its two constructor arguments are
 * resolved from the scope, and a missing definition for either fails the whole creation.
 */
package co.evnero.bossemployee

import app.data.repository.VisitRepositoryImpl
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.DefinitionParameters as ParametersHolder
import org.koin.core.scope.Scope

internal object LocationStoreFactory : Lambda<VisitRepositoryImpl>(2), Function2<Scope, ParametersHolder, VisitRepositoryImpl> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): VisitRepositoryImpl = VisitRepositoryImpl(scope.get(), scope.get())
}
