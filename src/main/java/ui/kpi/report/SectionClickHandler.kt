/*
 * Forwards a row click to the owning adapter's listener with the position bound at creation.
 */
package ui.kpi.report

import android.view.View

internal class SectionClickHandler(
    val owner: EvaluatorSectionAdapter,
    val position: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        owner.listener.onSectionSelected(position)
    }
}
