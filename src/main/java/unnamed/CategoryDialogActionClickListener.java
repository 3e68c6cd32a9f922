/*
 * Drives the save and cancel buttons of the cash-flow category dialog, with target cast to
 * CashFlowCategoryDialogFragment. Save shows the dialog's loading layout and then renames the
 * category being edited or creates a new one. The fragment's isEdit flag picks between the two,
 * and the name is always read trimmed from the name field. Both requests go straight to the view
 * model's cash-flow repository, and this listener does not close the dialog after saving.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;

import app.cashflow.category.ui.CashFlowCategoryDialogFragment;
import app.cashflow.category.ui.CashFlowCategoryViewModel;
import app.ext.ApiService;

import co.evnero.bossemployee.R;
import co.evnero.bossemployee.data.response.CashFlowCategory;
import co.evnero.bossemployee.helper.enums.CashFlowTransactionType;

import com.xw.repo.XEditText;

import java.util.Objects;

/**
 * which 0 is the save action and 1 calls dismiss(). Other values throw NullPointerException
 * on click.
 */
public final class CategoryDialogActionClickListener implements View.OnClickListener {
    public final int which;
    public final Object target;

    public CategoryDialogActionClickListener(int i, Object obj) {
        this.which = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        String str;
        int i = this.which;
        if (i == 0) {
            FrameLayout frameLayout = (FrameLayout) CashFlowCategoryDialogFragment.getDialogView((CashFlowCategoryDialogFragment) this.target).findViewById(R.id.cashFlowDialogLoadingLayout);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(frameLayout, "dialogView.cashFlowDialogLoadingLayout");
            // The loading layout is shown before either request and is not hidden anywhere in this
            // listener.
            app.ext.AppExtensionsKt.setVisible(frameLayout);
            CashFlowCategoryDialogFragment cashFlowCategoryDialogFragment = (CashFlowCategoryDialogFragment) this.target;
            // The edit path needs the cashFlowCategory the fragment holds. If that field was never
            // set, the check below throws before any request is sent.
            if (cashFlowCategoryDialogFragment.isEdit) {
                CashFlowCategoryViewModel viewModel = cashFlowCategoryDialogFragment.getViewModel();
                CashFlowCategory cashFlowCategory = ((CashFlowCategoryDialogFragment) this.target).cashFlowCategory;
                if (cashFlowCategory == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("cashFlowCategory");
                    throw null;
                }
                String cashFlowCategoryNo = cashFlowCategory.getCashFlowCategoryNo();
                XEditText xEditText = (XEditText) CashFlowCategoryDialogFragment.getDialogView((CashFlowCategoryDialogFragment) this.target).findViewById(R.id.categoryNameXet);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(xEditText, "dialogView.categoryNameXet");
                String textTrimmed = xEditText.getTextTrimmed();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(textTrimmed, "dialogView.categoryNameXet.textTrimmed");
                // These checks only reject nulls. An empty trimmed name passes them and is sent as
                // it is.
                Objects.requireNonNull(viewModel);
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cashFlowCategoryNo, "categoryNo");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(textTrimmed, "categoryName");
                viewModel.getCashFlowRepository().updateCashFlowCategory(cashFlowCategoryNo, textTrimmed);
                return;
            }
            CashFlowCategoryViewModel viewModel2 = cashFlowCategoryDialogFragment.getViewModel();
            // The type comes from the income radio button. Checked gives INCOME; unchecked gives
            // EXPENSE, including when neither radio is selected. The value is converted to a
            // string for the request.
            RadioButton radioButton = (RadioButton) CashFlowCategoryDialogFragment.getDialogView((CashFlowCategoryDialogFragment) this.target).findViewById(R.id.categoryIncomeRadio);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(radioButton, "dialogView.categoryIncomeRadio");
            str = String.valueOf((radioButton.isChecked() ? CashFlowTransactionType.INCOME : CashFlowTransactionType.EXPENSE).getValue());
            XEditText xEditText2 = (XEditText) CashFlowCategoryDialogFragment.getDialogView((CashFlowCategoryDialogFragment) this.target).findViewById(R.id.categoryNameXet);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(xEditText2, "dialogView.categoryNameXet");
            String textTrimmed2 = xEditText2.getTextTrimmed();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(textTrimmed2, "dialogView.categoryNameXet.textTrimmed");
            Objects.requireNonNull(viewModel2);
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "transactionType");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(textTrimmed2, "categoryName");
            viewModel2.getCashFlowRepository().createCashFlowCategory(str, textTrimmed2);
        } else if (i == 1) {
            ((CashFlowCategoryDialogFragment) this.target).dismiss();
        } else {
            throw null;
        }
    }
}
