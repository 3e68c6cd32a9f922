/*
 * Builds a ClockingRepository for Koin, resolving each of its five dependencies from the scope by
 * type; parameters are ignored.
 */
package co.evnero.bossemployee

import app.employee.viewmodel.ClockingRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object TrackingServiceFactory : Function2<Scope, DefinitionParameters, Any> {
    /**
     * Each scope.get() call takes its type from the constructor parameter it fills.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): Any =
        ClockingRepository(
            clockingSource = scope.get(),
            localStorage = scope.get(),
            offlineModel = scope.get(),
            geolocation = scope.get(),
            homeModel = scope.get()
        )


}
