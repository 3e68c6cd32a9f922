/*
 * Koin definition lambda that builds an InventoryRepositoryImpl from app.data.repository, fetching
 * its single constructor argument from the resolving scope by the parameter's declared type.
 */
package co.evnero.bossemployee

import app.data.repository.InventoryRepositoryImpl
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.DefinitionParameters as ParametersHolder
import org.koin.core.scope.Scope

internal object AccountServiceFactory : Lambda<InventoryRepositoryImpl>(2), Function2<Scope, ParametersHolder, InventoryRepositoryImpl> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): InventoryRepositoryImpl = InventoryRepositoryImpl(scope.get())
}
