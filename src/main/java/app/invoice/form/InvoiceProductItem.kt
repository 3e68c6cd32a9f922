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
) {
    // The names the invoice screen's preview, create and update requests read these fields by.
    val size get() = productId
    val product get() = productName
    val serialNoProduct get() = productCode
    val selectCheckBoxItemsQuantity get() = tax
    val productUnit get() = unit
    val discountUnit get() = discountAmount
    val totalProductAmount get() = totalPrice
    val taxType get() = taxAmount
    val discountType get() = discountAmount
}
