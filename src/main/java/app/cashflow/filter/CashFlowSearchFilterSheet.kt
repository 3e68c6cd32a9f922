/*
 * Shows a bottom-sheet filter for cash-flow transactions, with three pickers: wallet, transaction
 * type and category. Each picker stores its choice as a string key, and "-1" stands for the "all"
 * entry. onCreateView reads the current keys from the arguments and fills the labels from them. It
 * also asks the view model for categories and rebuilds the category lists when data arrives. The
 * apply button passes the three keys to listener and dismisses the sheet; changing the transaction
 * type resets the category to "-1".
 */
package app.cashflow.filter

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.FrameLayout

import androidx.appcompat.app.AlertDialog

import app.ext.setGone
import app.ext.setVisible
import app.model.payload.KeyValue

import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.CashFlowCategory
import co.evnero.bossemployee.data.response.CashFlowDashboard
import co.evnero.bossemployee.helper.enums.CashFlowTransactionType
import co.evnero.bossemployee.helper.enums.CashFlowWalletBackground

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import kotlinx.android.synthetic.main.bottomsheet_cashflow_search_filter.view.*

import org.koin.androidx.viewmodel.ext.android.getViewModel

class CashFlowSearchFilterSheet: BottomSheetDialogFragment() {

    /**
     * Lazy with no locking, so it must only be read from the main thread, where all the fragment
     * callbacks shown here run.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(clazz = SummaryViewModel::class)
    }

    /**
     * Must be assigned before the apply button is tapped, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var listener: ExportListener

    /**
     * Replaced in onCreateView by a copy of the dashboard list with an "all wallets" entry at
     * index 0, so picker positions match list indices.
     */
    private var walletList = ArrayList<CashFlowDashboard>()
    private var selectedWalletNo = "-1"

    private val transactionTypes = ArrayList<KeyValue>()
    private var selectedTransactionType = "-1"

    /**
     * Index 0 of each category list is always an "all categories" entry with key "-1"; the
     * observer and onCreateView both keep this layout.
     */
    private var incomeCategories = ArrayList<CashFlowCategory>()
    private var expenseCategories = ArrayList<CashFlowCategory>()
    private var selectedCategoryNo = "-1"

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener(BottomSheetShowListener)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val parent = inflater.inflate(R.layout.bottomsheet_cashflow_search_filter, container, false)

        // The caller must put all three keys in the arguments; a missing key makes the !! throw a
        // NullPointerException.
        selectedWalletNo = arguments?.getString("filterWallet")!!
        selectedTransactionType = arguments?.getString("filterTransactionType")!!
        selectedCategoryNo = arguments?.getString("filterCategory")!!

        // The dashboard list must already be loaded in the repository, or the !! on data throws.
        walletList = ArrayList(viewModel.repository.getDashboardList().value?.data!!)
        walletList.add(0, CashFlowDashboard("-1", getString(R.string.all_wallets), CashFlowWalletBackground.BLOB_PURPLE.value.toString(), null, null, null, null, null, null))

        if (selectedWalletNo != "-1") {
            // If no wallet has the given number, the label is set to null and shows empty, while
            // selectedWalletNo keeps the given value.
            val selectedWallet = walletList.firstOrNull { it.cashFlowWalletNo == selectedWalletNo }
            parent.searchTransactionWalletTv.text = selectedWallet?.walletName
        } else parent.searchTransactionWalletTv.text = walletList[0].walletName
        parent.searchTransactionWalletTv.setOnClickListener {
            val builder = AlertDialog.Builder(requireContext())
            val listAdapter = ArrayAdapter<String>(requireContext(), android.R.layout.simple_list_item_1)
            builder.setTitle(R.string.select_wallet)
            walletList.forEach { listAdapter.add(it.walletName) }
            // The adapter was filled in walletList order, so which is also the index into
            // walletList.
            val listener = DialogInterface.OnClickListener { dialog, which ->
                parent.searchTransactionWalletTv.text = walletList[which].walletName
                selectedWalletNo = walletList[which].cashFlowWalletNo
                dialog.dismiss()
            }
            builder.setAdapter(listAdapter, listener)
            builder.show()
        }

        // Three entries: "-1" for all types, then the income and expense keys, so
        // selectedTransactionType always holds one of these keys.
        transactionTypes.add(KeyValue("-1", getString(R.string.all_transactions)))
        transactionTypes.add(KeyValue(CashFlowTransactionType.INCOME.value.toString(), getString(R.string.income)))
        transactionTypes.add(KeyValue(CashFlowTransactionType.EXPENSE.value.toString(), getString(R.string.expense)))
        if (selectedTransactionType != "-1") {
            val transactionType = transactionTypes.firstOrNull { it.key == selectedTransactionType }
            parent.searchTransactionTypeTv.text = transactionType?.value
        } else parent.searchTransactionTypeTv.text = getString(R.string.all_transactions)
        parent.searchTransactionTypeTv.setOnClickListener(TransactionTypeClickListener(this, parent))

        // Rebuilds both category lists from each fetched response and, once they are rebuilt,
        // restores the category label for the current type.
        getFilterViewModel().lazyData.value.observe(this) { response ->
            val ctx = requireContext()
            // Only a response carrying data or an error is handled
            if (response != null && (response.data != null || response.error != null)) {
                // An error message takes precedence, even if data is also present; the lists are
                // then left as they were.
                if (response.errorMessage != null) {
                    val errorMessage = response.errorMessage ?: ctx.getString(R.string.failed_to_retrieve_data)
                    AlertDialog.Builder(ctx)
                        .setTitle(R.string.request_error)
                        .setMessage(errorMessage)
                        .setPositiveButton(R.string.close, null)
                        .show()
                } else {
                    if (response.data != null) {
                        // Clearing before adding means repeated responses do not pile up entries;
                        // the "all" entry is put back at index 0 before the fetched items.
                        incomeCategories.clear()
                        incomeCategories.add(0, CashFlowCategory("-1", "-1", CashFlowTransactionType.INCOME.value.toString(), getString(R.string.all_categories)))
                        incomeCategories.addAll(response.data!!.incomeList)
                        expenseCategories.clear()
                        expenseCategories.add(0, CashFlowCategory("-1", "-1", CashFlowTransactionType.EXPENSE.value.toString(), getString(R.string.all_categories)))
                        expenseCategories.addAll(response.data!!.expenseList)
                        // With type "-1" the category row is hidden, so the label just shows "all
                        // categories".
                        if (selectedTransactionType != "-1") {
                            if (CashFlowTransactionType.INCOME.value.toString() == selectedTransactionType) {
                                val category = incomeCategories.firstOrNull { it.cashFlowCategoryNo == selectedCategoryNo }
                                parent.searchTransactionCategoryTv.text = category?.categoryName
                            } else {
                                val category = expenseCategories.firstOrNull { it.cashFlowCategoryNo == selectedCategoryNo }
                                parent.searchTransactionCategoryTv.text = category?.categoryName
                            }
                        } else parent.searchTransactionCategoryTv.text = getString(R.string.all_categories)
                        // If the stored category is missing from the fetched list (for example key
                        // "42" not among the income items), categoryName is null and the label is
                        // blank. In that case the selection falls back to "-1" so that the label
                        // and the key agree.
                        if (parent.searchTransactionCategoryTv.text.isNullOrBlank()) {
                            selectedCategoryNo = "-1"
                            parent.searchTransactionCategoryTv.text = getString(R.string.all_categories)
                        }
                    }
                }
            }
        }

        // Seeds the "all" entries so the category picker has something to show before the fetch
        // completes.
        incomeCategories.add(0, CashFlowCategory("-1", "-1", CashFlowTransactionType.INCOME.value.toString(), getString(R.string.all_categories)))
        expenseCategories.add(0, CashFlowCategory("-1", "-1", CashFlowTransactionType.EXPENSE.value.toString(), getString(R.string.all_categories)))
        // The category row only makes sense for one chosen type, so it is hidden when the type is
        // "-1".
        if (selectedTransactionType == "-1") parent.searchTransactionCategoryLayout.setGone()
        else parent.searchTransactionCategoryLayout.setVisible()
        parent.searchTransactionCategoryTv.text = getString(R.string.all_categories)
        // Starts the category request whose response the observer registered above handles.
        getFilterViewModel().repository.fetchCashFlowCategory()
        parent.searchTransactionCategoryTv.setOnClickListener {
            val builder = AlertDialog.Builder(requireContext())
            val listAdapter = ArrayAdapter<String>(requireContext(), android.R.layout.simple_list_item_1)
            builder.setTitle(R.string.select_category)
            when {
                // Any type other than the income key, including "-1", uses the expense list; the
                // row is hidden for "-1", so in practice this means expense.
                CashFlowTransactionType.INCOME.value.toString() == selectedTransactionType -> {
                    incomeCategories.forEach { listAdapter.add(it.categoryName) }
                }
                else -> {
                    expenseCategories.forEach { listAdapter.add(it.categoryName) }
                }
            }
            // Reads the list for the type that is selected now, the same test used to fill the
            // adapter, so which indexes the list that was shown.
            val listener = DialogInterface.OnClickListener { dialog, which ->
                if (CashFlowTransactionType.INCOME.value.toString() == selectedTransactionType) {
                    parent.searchTransactionCategoryTv.text = incomeCategories[which].categoryName
                    selectedCategoryNo = incomeCategories[which].cashFlowCategoryNo
                } else {
                    parent.searchTransactionCategoryTv.text = expenseCategories[which].categoryName
                    selectedCategoryNo = expenseCategories[which].cashFlowCategoryNo
                }
                dialog.dismiss()
            }
            builder.setAdapter(listAdapter, listener)
            builder.show()
        }

        parent.closeIv.setOnClickListener(FilterSheetClickListener(0, this))
        parent.searchTransactionFilterBt.setOnClickListener(FilterSheetClickListener(1, this))

        return parent
    }

    /**
     * Returns the same lazily created view model as viewModel.
     */
    private fun getFilterViewModel(): SummaryViewModel = viewModel

    /**
     * A single shared listener, applied every time the dialog is shown, so that the sheet opens
     * fully expanded.
     */
    private object BottomSheetShowListener: DialogInterface.OnShowListener {
        override fun onShow(dialogInterface: DialogInterface) {
            val dialog = dialogInterface as BottomSheetDialog
            val bottomSheet = dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            bottomSheet?.let {
                BottomSheetBehavior.from(it).apply {
                    state = BottomSheetBehavior.STATE_EXPANDED
                    // skipCollapsed and isHideable false keep the sheet from stopping at the
                    // collapsed height or being dragged away.
                    skipCollapsed = true
                    isHideable = false
                    setBottomSheetCallback(ExpandOnDragCallback())
                }
            }
        }

        /**
         * Any drag that starts is turned back into the expanded state, so the sheet cannot be
         * pulled down by the user.
         */
        class ExpandOnDragCallback: BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                    BottomSheetBehavior.from(bottomSheet).state =
                        BottomSheetBehavior.STATE_EXPANDED
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) { }
        }
    }

    /**
     * Holds the fragment and the sheet's root view so the nested select listener can update both
     * the labels and the fragment's selection fields.
     */
    private class TransactionTypeClickListener(private val fragment: CashFlowSearchFilterSheet, private val view: View): View.OnClickListener {
        override fun onClick(v: View) {
            val builder = AlertDialog.Builder(fragment.requireContext())
            val listAdapter = ArrayAdapter<String>(fragment.requireContext(), android.R.layout.simple_list_item_1)
            builder.setTitle(R.string.select_transaction_type)
            fragment.transactionTypes.forEach { listAdapter.add(it.value) }
            val listener = TransactionTypeSelectListener()
            builder.setAdapter(listAdapter, listener)
            builder.show()
        }

        /**
         * An inner class so that it can reach view and fragment from the enclosing click listener.
         */
        private inner class TransactionTypeSelectListener: DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface?, which: Int) {
                view.searchTransactionTypeTv.text = fragment.transactionTypes[which].value
                // The key taken from transactionTypes, one of "-1", income or expense.
                fragment.selectedTransactionType = fragment.transactionTypes[which].key!!
                dialog!!.dismiss()
                // The category row is shown only when a single type is chosen.
                if (fragment.selectedTransactionType != "-1") {
                    view.searchTransactionCategoryLayout.setVisible()
                } else {
                    view.searchTransactionCategoryLayout.setGone()
                }
                // Categories belong to one type, so any change of type resets the category to "-1"
                // and its label to "all categories".
                fragment.selectedCategoryNo = "-1"
                view.searchTransactionCategoryTv.text = fragment.getString(R.string.all_categories)
            }
        }
    }

    /**
     * action selects the behaviour: 0 only dismisses, 1 reports the selection and then dismisses;
     * any other value does nothing.
     */
    private class FilterSheetClickListener(private val action: Int, private val fragment: CashFlowSearchFilterSheet): View.OnClickListener {
        override fun onClick(v: View) {
            when (action) {
                0 -> fragment.dismiss()
                1 -> {
                    // Passes the wallet, type and category keys in that order; any of them may be
                    // "-1".
                    fragment.listener.onExport(fragment.selectedWalletNo, fragment.selectedTransactionType, fragment.selectedCategoryNo)
                    fragment.dismiss()
                }
            }
        }
    }
}
