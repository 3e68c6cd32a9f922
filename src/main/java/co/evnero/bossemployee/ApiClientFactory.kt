/*
 * Builds an InvoiceRepositoryImpl for Koin, resolving its one constructor dependency from the
 * scope; resolution fails at this call if the scope has no matching definition.
 */
package co.evnero.bossemployee

import app.data.repository.InvoiceRepositoryImpl
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.DefinitionParameters as ParametersHolder
import org.koin.core.scope.Scope

internal object ApiClientFactory : Lambda<InvoiceRepositoryImpl>(2), Function2<Scope, ParametersHolder, InvoiceRepositoryImpl> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): InvoiceRepositoryImpl = InvoiceRepositoryImpl(scope.get())
}
