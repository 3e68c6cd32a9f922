/*
 * Builds app.employee.viewmodel InvoiceRepository, imported under the alias InvoiceManager, and
 * fills both constructor arguments with instances resolved from the scope by declared type.
 */
package co.evnero.bossemployee

import app.employee.viewmodel.InvoiceRepository as InvoiceManager
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.DefinitionParameters as ParametersHolder
import org.koin.core.scope.Scope

internal object SessionRepositoryFactory : Lambda<InvoiceManager>(2), Function2<Scope, ParametersHolder, InvoiceManager> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): InvoiceManager = InvoiceManager(scope.get(), scope.get())
}
