/*
 * Names four KPI report kinds, some per employee and some across all, without numeric codes.
 */
package co.evnero.bossemployee.helper.enums

enum class KpiReports {
    EMPLOYEE_PERIOD,
    EMPLOYEE_EVALUATOR,
    ALL_PERIOD,
    ALL_GROWTH
}
