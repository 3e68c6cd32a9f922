package co.evnero.bossemployee

import app.dashboard.viewmodel.SalesViewModel
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import q2.b.b.l.a as ParametersHolder
import q2.b.b.o.a as Scope

/**
 * Resolves one dependency from the scope per invoke, and nothing in this object caches the result.
 */
internal object PreferenceServiceFactory : Lambda<SalesViewModel>(2), Function2<Scope, ParametersHolder, SalesViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SalesViewModel = SalesViewModel(scope.get())
}
