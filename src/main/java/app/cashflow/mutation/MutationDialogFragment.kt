/*
 * Builds an alert dialog that moves a balance from the current wallet to another one. Its
 * arguments give the source wallet and the report period, and a spinner lists every other
 * dashboard wallet. Listeners keep the save button in step with the chosen wallet and the typed
 * amount. Two observers handle the transfer reply and the dashboard refresh that follows it, and
 * transferInProgress links them.
 */
package app.cashflow.mutation

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.ext.setDisable as disableButton
import app.ext.setEnable as enableButton
import co.evnero.bossemployee.R
import kotlinx.android.synthetic.main.dialog_cashflow_mutation.view.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.CashFlowMutationClickListener

class MutationDialogFragment : DialogFragment() {

    val viewModel: MutationViewModel by viewModel()

    @JvmField
    var selectedWalletNo: String? = null
    lateinit var dialogView: View

    lateinit var currentWalletNo: String
    lateinit var currentFromDate: String
    lateinit var currentToDate: String
    lateinit var currentFormat: String
    /**
     * TransferResultObserver sets this to 1 once a transfer succeeds, and DismissListener sets it
     * back to 0. TransferSuccessObserver shows its alert only while the flag is non-zero, so it
     * ignores refreshes that no transfer started.
     */
    var transferInProgress = 0

    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val builder = AlertDialog.Builder(context)
        builder.setTitle(R.string.wallet_mutation)
        dialogView = requireActivity().layoutInflater.inflate(R.layout.dialog_cashflow_mutation, null)
        // Every argument is required: a missing key throws at the !! and the dialog is never
        // created.
        currentWalletNo = arguments?.getString("cashFlowWallet")!!
        currentFromDate = arguments?.getString("currentFromDate")!!
        currentToDate = arguments?.getString("currentToDate")!!
        currentFormat = arguments?.getString("currentFormat")!!
        viewModel.transferResult.observe(this, TransferResultObserver(this))
        viewModel.transferSuccess.observe(this, TransferSuccessObserver(this))
        // Reads the repository's current dashboard value, and a null value or null data makes the
        // !! below throw.
        val result = viewModel.repository.getDashboardList().value
        val wallets = ArrayList(
            (result?.data)!!
        )
        // Drops the source wallet so it can't be its own target; if no wallet has that number,
        // indexOfFirst returns -1 and removeAt throws.
        wallets.removeAt(wallets.indexOfFirst { it.cashFlowWalletNo == currentWalletNo })
        val adapter = WalletSpinnerAdapter(requireContext(),
            android.R.layout.simple_spinner_item, ArrayList(wallets))
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        val walletSpinner = dialogView.cashFlowMutationWalletSpinner
        walletSpinner.adapter = adapter
        walletSpinner.onItemSelectedListener = WalletSelectionListener(this, adapter)
        dialogView.cashFlowMutationAmountXet.addTextChangedListener(AmountTextWatcher(this))
        dialogView.cashFlowMutationCancelBt.setOnClickListener(CashFlowMutationClickListener(0, this))
        dialogView.cashFlowMutationSaveBt.setOnClickListener(CashFlowMutationClickListener(1, this))
        builder.setView(dialogView)
        return builder.create()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Save is enabled only when a target wallet is chosen and the trimmed amount isn't empty; the
     * spinner listener calls this after every selection.
     */
    fun updateSaveButton() {
        when {
            selectedWalletNo == null -> dialogView.cashFlowMutationSaveBt.disableButton()
            dialogView.cashFlowMutationAmountXet.textTrimmed.isEmpty() -> dialogView.cashFlowMutationSaveBt.disableButton()
            else -> dialogView.cashFlowMutationSaveBt.enableButton()
        }
    }

    companion object {
        @JvmStatic
        fun getDialogView(fragment: MutationDialogFragment): View = fragment.dialogView
    }

}
