/*
 * Keeps the dialog's save button enabled only while the name field is not blank according to
 * AppUiUtils.isEditTextBlank. Only afterTextChanged acts, and the other two callbacks are empty.
 */
package app.cashflow.category.ui

import android.text.Editable
import android.text.TextWatcher
import app.ext.setDisable as disableButton
import app.ext.setEnable as enableButton
import app.util.ui.AppUiUtils
import kotlinx.android.synthetic.main.dialog_cashflow_category.view.*

class CategoryNameWatcher(
    private val fragment: CashFlowCategoryDialogFragment
) : TextWatcher {

    // Reads fragment.dialogView, which exists only after onCreateDialog, where this watcher is
    // attached.
    override fun afterTextChanged(p0: Editable?) {
        if (!AppUiUtils.isEditTextBlank(
                fragment.dialogView.categoryNameXet,
                "dialogView.categoryNameXet",
                "dialogView.categoryNameXet.textTrimmed"
            )) fragment.dialogView.saveButton.enableButton()
        else fragment.dialogView.saveButton.disableButton()
    }

    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

}
