/*
 * Koin definition that returns a new SalesViewModel, whose only constructor argument is obtained
 * from the resolving scope by its type.
 */
package co.evnero.bossemployee

import app.dashboard.viewmodel.SalesViewModel
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.DefinitionParameters as ParametersHolder
import org.koin.core.scope.Scope

internal object PreferenceServiceFactory : Lambda<SalesViewModel>(2), Function2<Scope, ParametersHolder, SalesViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SalesViewModel = SalesViewModel(scope.get())
}
