/*
 * Koin definition that returns a new UserSessionStore built with no arguments, so nothing is
 * looked up in the scope when it runs.
 */
package co.evnero.bossemployee

import app.state.session.UserSessionStore
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.DefinitionParameters as ParametersHolder
import org.koin.core.scope.Scope

internal object ApiRequestFactory : Lambda<UserSessionStore>(2), Function2<Scope, ParametersHolder, UserSessionStore> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): UserSessionStore = UserSessionStore()
}
