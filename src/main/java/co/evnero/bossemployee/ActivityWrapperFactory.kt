/*
 * Koin definition lambda producing a ClaimRepositoryViewModel; each invoke builds a fresh instance
 * whose one dependency is resolved from the given scope by its declared type.
 */
package co.evnero.bossemployee

import app.claim.viewmodel.ClaimRepositoryViewModel
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.DefinitionParameters as ParametersHolder
import org.koin.core.scope.Scope

internal object ActivityWrapperFactory : Lambda<ClaimRepositoryViewModel>(2), Function2<Scope, ParametersHolder, ClaimRepositoryViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ClaimRepositoryViewModel = ClaimRepositoryViewModel(scope.get())
}
