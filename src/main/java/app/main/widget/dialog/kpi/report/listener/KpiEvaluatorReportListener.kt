package app.main.widget.dialog.kpi.report.listener

/**
 * Receives the choice made in KpiReportDialog: the report for all evaluators of the period, or the
 * report of one evaluator.
 */
interface KpiEvaluatorReportListener {
    fun onPeriodSelected()
    fun onEvaluatorSelected(username: String)
}
