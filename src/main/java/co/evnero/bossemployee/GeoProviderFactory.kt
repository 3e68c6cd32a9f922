/*
 * Koin definition that builds a PreferenceStore, passing the one dependency it resolves from the
 * scope by the constructor parameter's declared type.
 */
package co.evnero.bossemployee

import app.prefs.PreferenceStore
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.DefinitionParameters as ParametersHolder
import org.koin.core.scope.Scope

internal object GeoProviderFactory : Lambda<PreferenceStore>(2), Function2<Scope, ParametersHolder, PreferenceStore> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PreferenceStore = PreferenceStore(scope.get())
}
