/*
 * Builds a KpiRepository from a KpiService, PrefStore and HomeState resolved from the Koin scope.
 */
package co.evnero.bossemployee

import app.data.repository.KpiService
import app.employee.viewmodel.KpiRepository
import app.prefs.PrefStore
import app.state.session.HomeState
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Lookups run in argument order, KpiService first; params is unused.
 */
val paymentService_singleDefinition:  Any? = { scope: Scope, params: DefinitionParameters ->
  KpiRepository(scope.get<KpiService>(), scope.get<PrefStore>(), scope.get<HomeState>())
}
