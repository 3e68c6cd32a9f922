/*
 * Gives income and expense fixed numeric codes, 1 and 2, held in value.
 */
package co.evnero.bossemployee.helper.enums

enum class CashFlowTransactionType (val value: Int){
    INCOME(1),
    EXPENSE(2)
}
