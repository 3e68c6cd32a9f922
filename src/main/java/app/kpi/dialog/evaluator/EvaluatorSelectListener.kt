package app.kpi.dialog.evaluator

/**
 * Told the position of the evaluator row the user tapped in EvaluatorSelectAdapter.
 */
interface EvaluatorSelectListener {
    fun onEvaluatorSelected(index: Int)
}
