package app.invoice.form

/**
 * One product line of the invoice form, in the order the invoice screen builds it: the entered
 * price, quantity, discount and tax percentages, their amounts, the gross amount (price x
 * quantity) and the line total. Amounts are kept as formatted strings.
 */
data class InvoiceProductItem(
    @JvmField val productId: String?,
    @JvmField val productName: String?,
    @JvmField val productCode: String?,
    @JvmField val price: String?,
    @JvmField val quantity: String?,
    @JvmField val discount: String?,
    @JvmField val discountAmount: String?,
    @JvmField val tax: String?,
    @JvmField val taxAmount: String?,
    @JvmField val unit: String?,
    @JvmField val description: String?,
    @JvmField val grossAmount: String?,
    @JvmField val totalPrice: String?
)
