package co.evnero.bossemployee

import app.state.session.LeadHolder
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import q2.b.b.l.a as ParametersHolder
import q2.b.b.o.a as Scope

/**
 * Uses plain no-argument construction, touching neither the scope nor the parameters.
 */
internal object DeviceInfoFactory : Lambda<LeadHolder>(2), Function2<Scope, ParametersHolder, LeadHolder> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): LeadHolder = LeadHolder()
}
