/*
 * Records the target wallet number picked in the spinner on the mutation dialog and rechecks its
 * save button after each selection; clearing the selection changes nothing.
 */
package app.cashflow.mutation

import android.view.View
import android.widget.AdapterView

class WalletSelectionListener(
    private val dialog: MutationDialogFragment,
    private val adapter: WalletSpinnerAdapter
) : AdapterView.OnItemSelectedListener {

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }

    override fun onItemSelected(parent: AdapterView<*>?, v: View?, position: Int, id: Long) {
        dialog.selectedWalletNo = adapter.getItem(position)?.cashFlowWalletNo
        dialog.updateSaveButton()
    }

}
