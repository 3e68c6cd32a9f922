/*
 * Koin definition that assembles a HomeRepositoryImpl from app.employee.viewmodel out of eight
 * dependencies taken from the scope.
 */
package co.evnero.bossemployee

import app.employee.viewmodel.HomeRepositoryImpl
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.DefinitionParameters as ParametersHolder
import org.koin.core.scope.Scope

internal object DataSyncCoordinatorFactory : Lambda<HomeRepositoryImpl>(2), Function2<Scope, ParametersHolder, HomeRepositoryImpl> {
    /**
     * Each of the eight get calls resolves by its constructor parameter's type, evaluated left to
     * right, and any missing definition fails the whole creation.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): HomeRepositoryImpl = HomeRepositoryImpl(scope.get(), scope.get(), scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get()
    )
}
