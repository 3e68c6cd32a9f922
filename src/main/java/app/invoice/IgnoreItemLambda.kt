package app.invoice

import app.invoice.form.InvoiceProductItem

/**
 * No-op InvoiceProductItem callback, so invoking it has no effect.
 */
object IgnoreItemLambda : (InvoiceProductItem) -> Unit {
    override fun invoke(p1: InvoiceProductItem) {
        // Ignore
    }
}
