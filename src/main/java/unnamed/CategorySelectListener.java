/*
 * Handles a tap on an item of a category-picker dialog in CashFlowTransactionActivity. It looks
 * the tapped position up in the expense list (kind 0) or the income list (kind 1) of the
 * activity's selectedCategory. It shows that category's name in transactionCategoryTv and stores
 * its number in selectedCategoryNo. It then closes the dialog and refreshes the save button.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.TextView;

import co.evnero.bossemployee.R;
import co.evnero.bossemployee.data.response.CashFlowCategory;
import co.evnero.bossemployee.data.response.CashFlowCategoryData;
import co.evnero.bossemployee.module.cashflow.transaction.CashFlowTransactionActivity;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class CategorySelectListener implements DialogInterface.OnClickListener {

    /**
     * 0 reads the expense list and 1 the income list; any other value throws on click.
     */
    public final int kind;
    public final Object activity;

    public CategorySelectListener (int kind, Object activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0:
                TextView textView = (TextView) ((CashFlowTransactionActivity) this.activity).findViewById(R.id.transactionCategoryTv);
                Intrinsics.checkNotNullExpressionValue(textView, "transactionCategoryTv");

                // Intrinsics.checkNotNull below throws when selectedCategory or its list is null,
                // so the activity must hold loaded categories before an item can be tapped.
                CashFlowCategoryData categoryData = ((CashFlowTransactionActivity) this.activity).selectedCategory;
                List<CashFlowCategory> indexList = null;

                if (categoryData != null) {
                    indexList = categoryData.getExpenseList();
                }

                Intrinsics.checkNotNull(indexList);

                // which is the tapped item's position and indexes straight into the list, so it
                // must be in range or get throws IndexOutOfBoundsException; for example, tapping
                // the third item reads index 2.
                textView.setText(indexList.get(which).getCategoryName());
                CashFlowTransactionActivity transactionActivity = (CashFlowTransactionActivity) this.activity;
                // The list is read again from the activity field instead of being reused, so the
                // stored number comes from whatever selectedCategory holds at this moment.
                categoryData = transactionActivity.selectedCategory;
                indexList = null;

                if (categoryData != null) {
                    indexList = categoryData.getExpenseList();
                }

                Intrinsics.checkNotNull(indexList);
                transactionActivity.selectedCategoryNo = indexList.get(which).getCashFlowCategoryNo();
                dialog.dismiss();
                // Runs last, once the label and selectedCategoryNo both reflect the chosen item.
                CashFlowTransactionActivity.updateSaveButton((CashFlowTransactionActivity) this.activity);
                break;
            case 1:
                textView = (TextView) ((CashFlowTransactionActivity) this.activity).findViewById(R.id.transactionCategoryTv);
                Intrinsics.checkNotNullExpressionValue(textView, "transactionCategoryTv");

                categoryData = ((CashFlowTransactionActivity) this.activity).selectedCategory;
                indexList = null;

                if (categoryData != null) {
                    indexList = categoryData.getIncomeList();
                }

                Intrinsics.checkNotNull(indexList);

                // Same steps as kind 0 but on the income list, so the dialog's item positions must
                // match that list's order.
                textView.setText(indexList.get(which).getCategoryName());
                transactionActivity = (CashFlowTransactionActivity) this.activity;
                categoryData = transactionActivity.selectedCategory;
                indexList = null;

                if (categoryData != null) {
                    indexList = categoryData.getIncomeList();
                }

                Intrinsics.checkNotNull(indexList);
                transactionActivity.selectedCategoryNo = indexList.get(which).getCashFlowCategoryNo();
                dialog.dismiss();
                CashFlowTransactionActivity.updateSaveButton((CashFlowTransactionActivity) this.activity);
                break;
            default:
                // Kinds other than 0 and 1 throw a NullPointerException.
                throw null;
        }

    }
}
