/*
 * Koin definition that builds a LeadRepositoryImpl, resolving its single constructor argument from
 * the scope by type, so that type must be resolvable when this runs.
 */
package co.evnero.bossemployee

import app.data.repository.LeadRepositoryImpl
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.DefinitionParameters as ParametersHolder
import org.koin.core.scope.Scope

internal object ApiServiceHolderFactory : Lambda<LeadRepositoryImpl>(2), Function2<Scope, ParametersHolder, LeadRepositoryImpl> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): LeadRepositoryImpl = LeadRepositoryImpl(scope.get())
}
