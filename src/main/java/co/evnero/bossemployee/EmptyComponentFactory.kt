/*
 * Creates a HomeStateHolder for Koin with its no-argument constructor; whether the instance is
 * shared depends on how this definition is registered.
 */
package co.evnero.bossemployee

import app.state.session.HomeStateHolder
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.DefinitionParameters as ParametersHolder
import org.koin.core.scope.Scope

internal object EmptyComponentFactory : Lambda<HomeStateHolder>(2), Function2<Scope, ParametersHolder, HomeStateHolder> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): HomeStateHolder = HomeStateHolder()
}
