package co.evnero.bossemployee

import app.prefs.PreferenceStore
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import q2.b.b.l.a as ParametersHolder
import q2.b.b.o.a as Scope

/**
 * The store's single constructor dependency is looked up in the scope on each call.
 */
internal object GeoProviderFactory : Lambda<PreferenceStore>(2), Function2<Scope, ParametersHolder, PreferenceStore> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PreferenceStore = PreferenceStore(scope.get())
}
