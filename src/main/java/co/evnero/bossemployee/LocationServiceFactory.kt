package co.evnero.bossemployee

import app.auth.viewmodel.SessionViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Builds a SessionViewModel with authenticationRepository resolved from the scope by type; parameters are
 * ignored.
 */
object LocationServiceFactory : Function2<Scope, DefinitionParameters, Any> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): Any = SessionViewModel(
        authenticationRepository = scope.get()
    )
}
