package co.evnero.bossemployee

import app.dashboard.viewmodel.ProductViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Builds a ProductViewModel with repository resolved from the scope by type; parameters are
 * ignored.
 */
object SessionTokenStoreFactory : Function2<Scope, DefinitionParameters, Any> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): Any = ProductViewModel(
        repository = scope.get()
    )
}
