/*
 * Assigns codes 1 to 12 to wallet backgrounds: six blob colours first, then the same six colours
 * in circular style.
 */
package co.evnero.bossemployee.helper.enums

enum class CashFlowWalletBackground (val value: Int) {
    BLOB_PURPLE(1),
    BLOB_GREEN(2),
    BLOB_BLUE(3),
    BLOB_PINK(4),
    BLOB_RED(5),
    BLOB_BLACK(6),
    CIRCULAR_PURPLE(7),
    CIRCULAR_GREEN(8),
    CIRCULAR_BLUE(9),
    CIRCULAR_PINK(10),
    CIRCULAR_RED(11),
    CIRCULAR_BLACK(12)
}
