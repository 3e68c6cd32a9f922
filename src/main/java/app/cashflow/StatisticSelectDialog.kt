/*
 * Dialog that lets the user choose between period and category statistics and opens the matching
 * activity. The custom layout is handed to an AlertDialog. The apply button checks only the period
 * radio, so every other state, including none checked, opens the category screen. Cancel simply
 * dismisses without starting anything.
 */
package app.cashflow

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.RadioButton
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import co.evnero.bossemployee.R
import co.evnero.bossemployee.module.cashflow.statistic.category.CashFlowCategoryStatisticActivity
import co.evnero.bossemployee.module.cashflow.statistic.period.CashFlowPeriodStatisticActivity

class StatisticSelectDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle(getString(R.string.select_statistic))

        // Inflated with a null parent because the AlertDialog hosts the view through setView, not
        // a container.
        val view = requireActivity().layoutInflater.inflate(R.layout.dialog_cashflow_select_statistic, null)

        view.run {
            findViewById<Button>(R.id.selectStatisticCancelBt).setOnClickListener {
                dismiss()
            }

            findViewById<Button>(R.id.selectStatisticApplyBt).setOnClickListener {
                if (findViewById<RadioButton>(R.id.selectStatisticPeriodRadio).isChecked) {
                    Intent(activity, CashFlowPeriodStatisticActivity::class.java).also {
                        startActivity(it)
                    }
                }
                else {
                    Intent(activity, CashFlowCategoryStatisticActivity::class.java).also {
                        startActivity(it)
                    }
                }
                // Runs after either branch, so the dialog closes once a statistics screen has been
                // started.
                dismiss()
            }
        }

        builder.setView(view)
        return builder.create()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
