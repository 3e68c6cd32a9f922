/*
 * A bottom sheet that offers a button for creating a first cash-flow wallet. The sheet is forced
 * fully expanded and cannot be collapsed, hidden or dragged down. Tapping the button shows a
 * spinner, disables the button and asks the repository to create a wallet with a random background
 * number. The result comes back through viewModel.summary, whose observer hides the spinner and
 * shows any error in a dialog. It then either re-enables the button or dismisses the sheet.
 */
package app.cashflow

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.ext.setGone
import app.ext.setVisible
import app.ext.Resource
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.StatusResponse
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class CashFlowIntroBottomSheet : BottomSheetDialogFragment() {

    /**
     * Obtained through Koin's viewModel delegate, which ties its lifetime to this fragment.
     */
    private val viewModel : CashFlowViewModel2 by viewModel()

    /**
     * A single stateless object shared by every instance; it reconfigures the sheet's behavior
     * each time a dialog is shown.
     */
    object BottomSheetShowListener : DialogInterface.OnShowListener {

        override fun onShow(dialog: DialogInterface?) {
            // The cast holds because onCreateDialog registers this listener only on a
            // BottomSheetDialog.
            val bottomSheetDialog = dialog as BottomSheetDialog
            val bottomSheetLayout: FrameLayout? =
                bottomSheetDialog.findViewById(co.evnero.bossemployee.R.id.design_bottom_sheet)
            bottomSheetLayout?.let {
                val behavior: BottomSheetBehavior<FrameLayout> =
                    BottomSheetBehavior.from(it)
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                // With skipCollapsed on and isHideable off, the sheet has neither a collapsed nor
                // a hidden state to settle into.
                BottomSheetBehavior.from(it).skipCollapsed = true
                BottomSheetBehavior.from(it).isHideable = false
                BottomSheetBehavior.from(it)
                    .setBottomSheetCallback(BottomSheetStateCallback())
            }
        }

        class BottomSheetStateCallback : BottomSheetBehavior.BottomSheetCallback() {

            override fun onSlide(bottomSheet: View, slideOffset: Float) {

            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Whenever the user starts dragging, the state is reset to expanded, so a drag
                // cannot pull the sheet down.
                if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                    val behavior: BottomSheetBehavior<View> =
                        BottomSheetBehavior.from(bottomSheet)
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }

        }

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener(BottomSheetShowListener)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view =
            inflater.inflate(
                R.layout.bottomsheet_cashflow_intro,
                container,
                false
            )
        viewModel.summary.observe(this, Observer {
            val data: Resource<StatusResponse>? = it
            // The spinner is hidden on every emission, whatever its outcome.
            view.findViewById<ProgressBar>(R.id.cashFlowIntroLoading).setGone()
            val context = requireContext()
            // A response is handled only if it carries data or an error; an error message is shown in a dialog
            val isSuccess = if (data != null && (data.data != null || data.error != null)) {
                if (data.errorMessage != null) {
                    val message = data.errorMessage
                        ?: context.getString(R.string.failed_to_retrieve_data)
                    val builder = AlertDialog.Builder(context)
                    builder.setTitle(R.string.request_error)
                    builder.setMessage(message)
                    builder.setPositiveButton(R.string.close, null).show()
                    false
                } else {
                    true
                }
            } else {
                false
            }
            if (isSuccess) {
                // On success, a StatusResponse error of "0" dismisses the sheet. Any other value,
                // including null when data.data is absent, re-enables the button so the user can
                // try again.
                if (data?.data?.error != "0") view.findViewById<Button>(R.id.cashFlowIntroGetStartedBt).isEnabled = true else dismiss()
            }
        })

        view.findViewById<Button>(R.id.cashFlowIntroGetStartedBt).setOnClickListener {
            view.findViewById<ProgressBar>(R.id.cashFlowIntroLoading).setVisible()
            // Disabling the button blocks repeat requests until the summary observer re-enables it
            // or dismisses the sheet.
            view.findViewById<Button>(R.id.cashFlowIntroGetStartedBt).isEnabled = false
            // The background number is drawn uniformly from 1 to 12 inclusive and sent as text, so
            // 7 becomes "7". The wallet name is fixed and the third argument is null.
            val backgroundNo = (1..12).random()
            viewModel.cashFlowRepository.createCashFlowWallet("My First Wallet", backgroundNo.toString(), null)
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
