/*
 * Builds an alert dialog that lets the user pick one evaluator, or all of them, from names passed
 * under the "kpiEvaluatorList" argument. The generate button reports the choice to listener.
 * evaluatorItems mirrors the names with an "all evaluators" entry at index 0, which starts
 * selected, so item index i above 0 maps to name i-1. The adapter callback keeps selectedIndex and
 * the per-item flags in step. listener must be set before the button is pressed.
 */
package ui.kpi.report

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.kpi.dialog.evaluator.EvaluatorSelectAdapter
import app.kpi.dialog.evaluator.EvaluatorSelectListener
import app.main.widget.dialog.kpi.report.listener.KpiEvaluatorReportListener
import co.evnero.bossemployee.R

class KpiReportDialog : DialogFragment() {

    /**
     * Row model whose selected flag the select adapter reads to draw the highlight.
     */
    class EvaluatorItem(
        val username: String,
        var selected: Boolean = false
    )

    lateinit var listener: KpiEvaluatorReportListener
    /**
     * Starts at 0 to match the "all evaluators" entry, which is selected by default.
     */
    private var selectedIndex: Int = 0
    private lateinit var adapter: EvaluatorSelectAdapter
    private var evaluatorNames: ArrayList<String> = arrayListOf()
    private var evaluatorItems: ArrayList<EvaluatorItem> = arrayListOf()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val builder = AlertDialog.Builder(context)
        val inflater = requireActivity().layoutInflater
        val view = inflater.inflate(R.layout.dialog_evaluate_kpi_report, null)

        // The argument is required: if it is absent, the !! throws when the dialog is created.
        evaluatorNames = arguments?.getStringArrayList("kpiEvaluatorList")!!

        evaluatorNames.forEach { evaluatorItems.add(EvaluatorItem(it)) }
        evaluatorItems.add(0, EvaluatorItem(getString(R.string.all_evaluators), true))

        builder.setTitle(R.string.create_report)
        builder.setPositiveButton(R.string.generate) { _, _ ->
            // Index 0 is the "all evaluators" entry
            if (selectedIndex == 0) {
                listener.onPeriodSelected()
            } else {
                // Example: names [A, B] give items [all, A, B], so choosing index 2 sends "B".
                listener.onEvaluatorSelected(evaluatorItems[selectedIndex].username)
            }
            dismiss()
        }
        builder.setNegativeButton(R.string.cancel, null)

        adapter = EvaluatorSelectAdapter(context, evaluatorItems,
            object : EvaluatorSelectListener {
                override fun onEvaluatorSelected(index: Int) {
                    selectedIndex = index
                    // Every flag is cleared before the chosen one is set, so exactly one item
                    // stays selected. notifyDataSetChanged then redraws all rows.
                    evaluatorItems.forEach {
                        it.selected = false
                    }
                    evaluatorItems[index].selected = true
                    adapter.notifyDataSetChanged()
                }
            }
        )

        val rv = view.findViewById<RecyclerView>(R.id.selectEvaluatorRv)
        rv.adapter = adapter

        builder.setView(view)
        return builder.create()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
