package co.evnero.bossemployee.helper.enums

/**
 * The period a cash flow list is grouped by; value is what the screens pass on as "currentFormat"
 * and the repository sends as Format.
 */
enum class CashFlowTransactionFormat(val value: String) {
    DAILY("Daily"),
    WEEKLY("Weekly"),
    MONTHLY("Monthly"),
    ANNUALLY("Annually")
}
