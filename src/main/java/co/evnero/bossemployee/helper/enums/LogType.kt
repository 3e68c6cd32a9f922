/*
 * Names the six clock events, paired in and out for check, break and overtime.
 */
package co.evnero.bossemployee.helper.enums

enum class LogType {
    CHECK_IN, CHECK_OUT, BREAK_OUT, BREAK_IN, OVERTIME_IN, OVERTIME_OUT;

}
