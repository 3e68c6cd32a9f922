package co.evnero.bossemployee

import app.main.core.data.repository.InvoiceManager
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import q2.b.b.l.a as ParametersHolder
import q2.b.b.o.a as Scope

/**
 * Two lookups run left to right, each typed by its constructor parameter position.
 */
internal object SessionRepositoryFactory : Lambda<InvoiceManager>(2), Function2<Scope, ParametersHolder, InvoiceManager> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): InvoiceManager = InvoiceManager(scope.get(), scope.get())
}
