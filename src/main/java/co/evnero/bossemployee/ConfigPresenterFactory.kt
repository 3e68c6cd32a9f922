/*
 * Supplies a HomeViewModel to Koin, taking its one constructor dependency from the scope that is
 * resolving this definition at the time.
 */
package co.evnero.bossemployee

import app.home.HomeViewModel
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.DefinitionParameters as ParametersHolder
import org.koin.core.scope.Scope

internal object ConfigPresenterFactory : Lambda<HomeViewModel>(2), Function2<Scope, ParametersHolder, HomeViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): HomeViewModel = HomeViewModel(scope.get())
}
