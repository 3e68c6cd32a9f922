/*
 * Builds an AlertDialog for creating or editing a category. Edit mode is chosen when the arguments
 * carry a "categoryData" string, which Gson parses into cashFlowCategory. In that mode the name is
 * prefilled, the transaction type radio is selected and locked, and save starts enabled. The view
 * model is created lazily on the first getViewModel call, and its two lazily built live data
 * sources are observed with this fragment as lifecycle owner, each by a CashFlowResponseObserver
 * tagged 0 or 1. Name edits go through CategoryNameWatcher, and save and cancel share one listener
 * class told apart by index.
 */
package app.cashflow.category.ui

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.ext.setEnable as enableButton
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.CashFlowCategory
import co.evnero.bossemployee.helper.enums.CashFlowTransactionType
import com.google.gson.Gson
import kotlinx.android.synthetic.main.dialog_cashflow_category.view.*
import org.koin.androidx.viewmodel.ext.android.getViewModel
import unnamed.CashFlowResponseObserver
import unnamed.CategoryDialogActionClickListener
import kotlin.LazyThreadSafetyMode.NONE

class CashFlowCategoryDialogFragment : DialogFragment() {

    /**
     * Set in onCreateDialog; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var dialogView: View
    @JvmField var isEdit = false
    /**
     * Initialized only in edit mode, so reading it while isEdit is false throws.
     */
    lateinit var cashFlowCategory: CashFlowCategory

    /**
     * NONE skips synchronization, so the view model must be first reached from a single thread.
     */
    private val viewModelLazy = lazy(NONE) { getViewModel(clazz = CashFlowCategoryViewModel::class) }
    fun getViewModel(): CashFlowCategoryViewModel = viewModelLazy.value

    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = AlertDialog.Builder(requireContext())

        dialogView = requireActivity().layoutInflater.inflate(R.layout.dialog_cashflow_category, null)

        // Null arguments or a missing key leave isEdit false and the dialog in create mode.
        if (arguments?.getString("categoryData") != null) {
            isEdit = true
            cashFlowCategory = Gson()
                .fromJson(arguments?.getString("categoryData"), CashFlowCategory::class.java)
        }

        getViewModel().apply {
            categoriesLazy.value.observe(this@CashFlowCategoryDialogFragment, CashFlowResponseObserver<Any>(0, this@CashFlowCategoryDialogFragment))
            typesLazy.value.observe(this@CashFlowCategoryDialogFragment, CashFlowResponseObserver<Any>(1, this@CashFlowCategoryDialogFragment))
        }

        if (isEdit) {
            dialogView.categoryNameXet.setText(cashFlowCategory.categoryName)
            // The stored type number is compared as a string with the expense enum value; any
            // other value, including null, selects income.
            when (cashFlowCategory.cashFlowTransactionTypeNo) {
                CashFlowTransactionType.EXPENSE.value.toString() -> dialogView.categoryExpenseRadio.isChecked = true
                else -> dialogView.categoryIncomeRadio.isChecked = true
            }
            dialogView.categoryExpenseRadio.isEnabled = false
            dialogView.categoryIncomeRadio.isEnabled = false
            // The prefilled name is already non-blank, so save is enabled without waiting for an
            // edit.
            dialogView.saveButton.enableButton()
        }

        // The watcher is attached after the prefill setText, so that text change never reaches it.
        dialogView.categoryNameXet.addTextChangedListener(CategoryNameWatcher(this))
        dialogView.saveButton.setOnClickListener(CategoryDialogActionClickListener(0, this))
        dialogView.cancelButton.setOnClickListener(CategoryDialogActionClickListener(1, this))
        dialog.setView(dialogView)
        return dialog.create()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Static accessor so Java callers can reach dialogView without the Kotlin property.
         */
        @JvmStatic
        fun getDialogView(fragment: CashFlowCategoryDialogFragment): View = fragment.dialogView
    }

}
