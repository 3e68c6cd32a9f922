/*
 * Builds the app.employee.viewmodel CrmRepositoryImpl for Koin, resolving all four constructor
 * arguments from the scope, each chosen by its parameter's declared type.
 */
package co.evnero.bossemployee

import app.employee.viewmodel.CrmRepositoryImpl
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.DefinitionParameters as ParametersHolder
import org.koin.core.scope.Scope

internal object GeoTrackerFactory : Lambda<CrmRepositoryImpl>(2), Function2<Scope, ParametersHolder, CrmRepositoryImpl> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CrmRepositoryImpl = CrmRepositoryImpl(scope.get(), scope.get(), scope.get(), scope.get())
}
