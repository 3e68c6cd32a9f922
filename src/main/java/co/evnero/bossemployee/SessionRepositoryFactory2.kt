package co.evnero.bossemployee

import app.dashboard.viewmodel.ClientViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Builds a ClientViewModel with repository resolved from the scope by type; parameters are
 * ignored.
 */
object SessionRepositoryFactory2 : Function2<Scope, DefinitionParameters, Any> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): Any = ClientViewModel(
        repository = scope.get()
    )
}
