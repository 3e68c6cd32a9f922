/*
 * Koin definition that creates a CrmViewModel from app.crm.dashboard, taking its one constructor
 * dependency from the resolving scope by type.
 */
package co.evnero.bossemployee

import app.crm.dashboard.CrmViewModel
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.DefinitionParameters as ParametersHolder
import org.koin.core.scope.Scope

internal object ProfileProviderFactory : Lambda<CrmViewModel>(2), Function2<Scope, ParametersHolder, CrmViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CrmViewModel = CrmViewModel(scope.get())
}
