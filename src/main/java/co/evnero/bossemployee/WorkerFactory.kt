package co.evnero.bossemployee

import app.visit.VisitViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Builds a VisitViewModel with visitRepository resolved from the scope by type; parameters ignored.
 */
object WorkerFactory : Function2<Scope, DefinitionParameters, Any> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): Any = VisitViewModel(
        visitRepository = scope.get()
    )
}
