/*
 * Holds read-only values describing a cash flow filter; every String field and the transaction
 * type default to null, and every Boolean flag defaults to false, so callers set only what they
 * need.
 */
package app.model.payload

import co.evnero.bossemployee.helper.enums.CashFlowTransactionType

class CashFlowFilter(
    val title: String? = null,
    val description: String? = null,
    val reference: String? = null,
    val type: CashFlowTransactionType? = null,
    val note: String? = null,
    val category: String? = null,
    val status: String? = null,
    val isPaid: Boolean = false,
    val isApproved: Boolean = false,
    val date: String? = null,
    val isRecurring: Boolean = false,
    val isVoid: Boolean = false,
    val isHidden: Boolean = false,
    val account: String? = null,
    val remark: String? = null
)
