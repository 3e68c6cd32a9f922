package co.evnero.bossemployee

import app.data.repository.ClockRepositoryImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Builds a ClockRepositoryImpl with its apiService resolved from the scope by type; parameters are
 * ignored.
 */
object DataSourceFactory : Function2<Scope, DefinitionParameters, Any> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): Any = ClockRepositoryImpl(
        apiService = scope.get()
    )
}
