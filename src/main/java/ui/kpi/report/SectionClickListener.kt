/*
 * Callback that receives the zero-based position of a tapped evaluator section.
 */
package ui.kpi.report

interface SectionClickListener {
    fun onSectionSelected(position: Int)
}
