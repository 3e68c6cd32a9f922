/*
 * Builds an InvoiceViewModel for Koin; the arity 2 given to Lambda matches the Scope and
 * parameters pair, and the single dependency comes from the scope.
 */
package co.evnero.bossemployee

import app.dashboard.viewmodel.InvoiceViewModel
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.DefinitionParameters as ParametersHolder
import org.koin.core.scope.Scope

internal object ProfileHandlerFactory : Lambda<InvoiceViewModel>(2), Function2<Scope, ParametersHolder, InvoiceViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): InvoiceViewModel = InvoiceViewModel(scope.get())
}
