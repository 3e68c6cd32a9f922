/*
 * Produces a ClaimListViewModel for Koin; the one constructor dependency is fetched from the scope
 * that resolves this definition, matched by declared type.
 */
package co.evnero.bossemployee

import app.claim.viewmodel.ClaimListViewModel
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.DefinitionParameters as ParametersHolder
import org.koin.core.scope.Scope

internal object NavigationControllerFactory : Lambda<ClaimListViewModel>(2), Function2<Scope, ParametersHolder, ClaimListViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ClaimListViewModel = ClaimListViewModel(scope.get())
}
