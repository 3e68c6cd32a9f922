package app.invoice

import app.invoice.form.InvoiceFormItem

/**
 * No-op InvoiceFormItem callback, so invoking it has no effect.
 */
object IgnoreItemLambda : (InvoiceFormItem) -> Unit {
    override fun invoke(p1: InvoiceFormItem) {
        // Ignore
    }
}
