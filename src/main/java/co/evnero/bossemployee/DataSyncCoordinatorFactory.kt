package co.evnero.bossemployee

import app.employee.viewmodel.HomeRepositoryImpl
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import q2.b.b.l.a as ParametersHolder
import q2.b.b.o.a as Scope

internal object DataSyncCoordinatorFactory : Lambda<HomeRepositoryImpl>(2), Function2<Scope, ParametersHolder, HomeRepositoryImpl> {
    /**
     * Eight scope lookups run left to right, each typed by its constructor parameter, so adding a
     * parameter needs another get().
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): HomeRepositoryImpl = HomeRepositoryImpl(scope.get(), scope.get(), scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get()
    )
}
