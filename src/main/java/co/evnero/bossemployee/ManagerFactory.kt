package co.evnero.bossemployee

import crm.viewmodel.DashboardViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Builds a DashboardViewModel with crmRepository resolved from the scope by type; parameters are
 * ignored.
 */
object ManagerFactory : Function2<Scope, DefinitionParameters, Any> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): Any = DashboardViewModel(
        crmRepository = scope.get()
    )
}
