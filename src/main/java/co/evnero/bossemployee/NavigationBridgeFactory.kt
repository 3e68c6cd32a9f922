/*
 * Koin definition lambda that builds a ClaimFormViewModel, supplying its single constructor
 * argument from the scope through a type-inferred get call.
 */
package co.evnero.bossemployee

import app.claim.viewmodel.ClaimFormViewModel
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.DefinitionParameters as ParametersHolder
import org.koin.core.scope.Scope

internal object NavigationBridgeFactory : Lambda<ClaimFormViewModel>(2), Function2<Scope, ParametersHolder, ClaimFormViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ClaimFormViewModel = ClaimFormViewModel(scope.get())
}
