/*
 * Koin definition for app.employee.viewmodel VisitRepository, aliased VisitManager and distinct
 * from the data-layer VisitRepositoryImpl; its one dependency comes from the scope.
 */
package co.evnero.bossemployee

import app.employee.viewmodel.VisitRepository as VisitManager
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.DefinitionParameters as ParametersHolder
import org.koin.core.scope.Scope

internal object SettingsRepositoryFactory : Lambda<VisitManager>(2), Function2<Scope, ParametersHolder, VisitManager> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): VisitManager = VisitManager(scope.get())
}
