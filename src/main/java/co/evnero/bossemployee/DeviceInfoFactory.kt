/*
 * Koin definition returning a new LeadHolder built with no arguments, so it requires nothing from
 * the scope to resolve.
 */
package co.evnero.bossemployee

import app.state.session.LeadHolder
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.DefinitionParameters as ParametersHolder
import org.koin.core.scope.Scope

internal object DeviceInfoFactory : Lambda<LeadHolder>(2), Function2<Scope, ParametersHolder, LeadHolder> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): LeadHolder = LeadHolder()
}
