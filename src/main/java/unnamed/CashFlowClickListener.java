/*
 * Drives the buttons of the cash flow transaction screen, one listener class reused with a mode
 * number per button, all reading and writing state held on CashFlowTransactionActivity:
 * selectedCategory with its category lists, selectedCategoryNo, selectedWallet, isEditMode and
 * transactionData. Picker modes fill an ArrayAdapter from that state and hand the pick to
 * CategorySelectListener or WalletPickerClickListener, and clearing modes reset the category and
 * call updateSaveButton. The save mode validates the amount, shows the loading overlay and sends
 * an edit or a create request through the view model's repository, so a category and a wallet must
 * have been picked first.
 */
package unnamed;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;


import app.model.payload.CashFlowFilter;
import app.ext.AppExtensionsKt;
import app.cashflow.transaction.TransactionViewModel;
import com.maltaisn.calcdialog.CalcDialog;
import com.maltaisn.calcdialog.CalcSettings;
import app.cashflow.transaction.WalletPickerClickListener;

import co.evnero.bossemployee.R;
import co.evnero.bossemployee.data.response.CashFlowCategory;
import co.evnero.bossemployee.data.response.CashFlowCategoryData;
import co.evnero.bossemployee.data.response.CashFlowDashboard;
import co.evnero.bossemployee.helper.enums.CashFlowTransactionType;
import co.evnero.bossemployee.module.cashflow.transaction.CashFlowTransactionActivity;

import com.xw.repo.XEditText;

import java.math.BigDecimal;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class CashFlowClickListener implements View.OnClickListener {
    /**
     * Selects the button behavior; any value outside 0 to 5 makes onClick throw a
     * NullPointerException via throw null.
     */
    public final int mode;
    /**
     * Always cast to CashFlowTransactionActivity, whose fields and cached views every mode reads
     * or writes.
     */
    public final Object activity;

    public CashFlowClickListener(int mode, Object activity) {
        this.mode = mode;
        this.activity = activity;
    }

    // Mode 0 saves the transaction, 1 and 2 clear the chosen category, 3 picks a category,
    // 4 picks a wallet and 5 opens the calculator.
    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        // Save (mode 0) is the final else branch. Modes 2 to 5 return from their own branches, so
        // only mode 1 falls through to the clearing code after this inner block.
        if (mode != 0) {
            // Starts true and is set false only when the chosen list is non-null and has at least
            // one entry, so a null list and an empty list both count as empty.
            boolean isEmpty = true;
            if (mode != 1) {
                if (mode == 2) {
                    ((CashFlowTransactionActivity) this.activity).selectedCategoryNo = null;
                    TextView textView = (TextView) ((CashFlowTransactionActivity) this.activity).findCachedView(R.id.transactionCategoryTv);
                    Intrinsics.checkNotNullExpressionValue(textView, "transactionCategoryTv");
                    // Number and label are cleared together so the label never shows a category
                    // that is no longer selected; updateSaveButton then runs on the cleared
                    // state.
                    textView.setText("");
                    CashFlowTransactionActivity.updateSaveButton((CashFlowTransactionActivity) this.activity);
                    return;
                } else if (mode == 3) {
                    // Without loaded category data there is nothing to list, so an error dialog is
                    // shown instead of the picker.
                    if (((CashFlowTransactionActivity) this.activity).selectedCategory == null) {
                        CashFlowTransactionActivity cashFlowTransactionActivity = (CashFlowTransactionActivity) this.activity;
                        Intrinsics.checkNotNullParameter(cashFlowTransactionActivity, "context");
                        // The same error title, message and close button are built in three
                        // places. A close button with a null listener only dismisses the dialog.
                        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(cashFlowTransactionActivity);
                        builder.setTitle(R.string.request_error);
                        builder.setMessage(R.string.transaction_category_is_empty);
                        builder.setPositiveButton(R.string.close, null);
                        builder.create().show();
                        return;
                    }
                    androidx.appcompat.app.AlertDialog.Builder builder2 = new androidx.appcompat.app.AlertDialog.Builder((CashFlowTransactionActivity) this.activity);
                    // Rows are added in list order, each labeled with its category's name.
                    ArrayAdapter arrayAdapter = new ArrayAdapter((CashFlowTransactionActivity) this.activity, android.R.layout.simple_list_item_1);
                    builder2.setTitle(R.string.select_category);
                    RadioButton radioButton = (RadioButton) ((CashFlowTransactionActivity) this.activity).findCachedView(R.id.transactionExpenseRadio);
                    Intrinsics.checkNotNullExpressionValue(radioButton, "transactionExpenseRadio");
                    // The type radio decides the list: the expense list when
                    // transactionExpenseRadio is checked, otherwise the income list. Switching the
                    // radio before tapping therefore changes which categories appear.
                    if (radioButton.isChecked()) {
                        CashFlowCategoryData cashFlowCategoryData = ((CashFlowTransactionActivity) this.activity).selectedCategory;
                        List<CashFlowCategory> expenseList = cashFlowCategoryData != null ? cashFlowCategoryData.getExpenseList() : null;
                        if (expenseList != null && !expenseList.isEmpty()) {
                            isEmpty = false;
                        }
                        if (isEmpty) {
                            CashFlowTransactionActivity cashFlowTransactionActivity2 = (CashFlowTransactionActivity) this.activity;
                            Intrinsics.checkNotNullParameter(cashFlowTransactionActivity2, "context");
                            androidx.appcompat.app.AlertDialog.Builder builder3 = new androidx.appcompat.app.AlertDialog.Builder(cashFlowTransactionActivity2);
                            builder3.setTitle(R.string.request_error);
                            builder3.setMessage(R.string.transaction_category_is_empty);
                            builder3.setPositiveButton(R.string.close, null);
                            builder3.create().show();
                            return;
                        }
                        CashFlowCategoryData cashFlowCategoryData2 = ((CashFlowTransactionActivity) this.activity).selectedCategory;
                        if (cashFlowCategoryData2 != null) {
                            List<CashFlowCategory> expenseList2 = cashFlowCategoryData2.getExpenseList();
                            if (expenseList2 != null) {
                                // Only reached with a non-empty expense list, because the empty
                                // and null cases have already returned above.
                                for (CashFlowCategory cashFlowCategory : expenseList2) {
                                    arrayAdapter.add(cashFlowCategory.getCategoryName());
                                }
                            }
                        }
                        // CategorySelectListener gets mode 0 for the expense list here and mode 1
                        // for the income list below, matching the list whose names filled the
                        // adapter.
                        builder2.setAdapter(arrayAdapter, new CategorySelectListener(0, (CashFlowTransactionActivity) this.activity));
                    } else {
                        CashFlowCategoryData cashFlowCategoryData3 = ((CashFlowTransactionActivity) this.activity).selectedCategory;
                        List<CashFlowCategory> incomeList = cashFlowCategoryData3 != null ? cashFlowCategoryData3.getIncomeList() : null;
                        if (incomeList != null && !incomeList.isEmpty()) {
                            isEmpty = false;
                        }
                        if (isEmpty) {
                            CashFlowTransactionActivity cashFlowTransactionActivity3 = (CashFlowTransactionActivity) this.activity;
                            Intrinsics.checkNotNullParameter(cashFlowTransactionActivity3, "context");
                            androidx.appcompat.app.AlertDialog.Builder builder4 = new androidx.appcompat.app.AlertDialog.Builder(cashFlowTransactionActivity3);
                            builder4.setTitle(R.string.request_error);
                            builder4.setMessage(R.string.transaction_category_is_empty);
                            builder4.setPositiveButton(R.string.close, null);
                            builder4.create().show();
                            return;
                        }
                        CashFlowCategoryData cashFlowCategoryData4 = ((CashFlowTransactionActivity) this.activity).selectedCategory;
                        if (cashFlowCategoryData4 != null) {
                            List<CashFlowCategory> incomeList2 = cashFlowCategoryData4.getIncomeList();
                            if (incomeList2 != null) {
                                for (CashFlowCategory cashFlowCategory2 : incomeList2) {
                                    arrayAdapter.add(cashFlowCategory2.getCategoryName());
                                }
                            }
                        }
                        builder2.setAdapter(arrayAdapter, new CategorySelectListener(1, (CashFlowTransactionActivity) this.activity));
                    }
                    // Reached only when the chosen list had entries, so the picker never opens
                    // empty.
                    builder2.show();
                    return;
                } else if (mode == 4) {
                    CashFlowTransactionActivity cashFlowTransactionActivity4 = (CashFlowTransactionActivity) this.activity;
                    int defaultFlag = CashFlowTransactionActivity.DEFAULT_FLAG;
                    Objects.requireNonNull(cashFlowTransactionActivity4);
                    androidx.appcompat.app.AlertDialog.Builder builder5 = new androidx.appcompat.app.AlertDialog.Builder(cashFlowTransactionActivity4);
                    ArrayAdapter arrayAdapter2 = new ArrayAdapter(cashFlowTransactionActivity4, android.R.layout.simple_list_item_1);
                    builder5.setTitle(R.string.select_wallet);
                    // Wallet names come from the view model's wallets in iteration order; an empty
                    // collection opens a dialog with no rows.
                    for (CashFlowDashboard cashFlowDashboard : cashFlowTransactionActivity4.getViewModel().getWallets()) {
                        arrayAdapter2.add(cashFlowDashboard.getWalletName());
                    }
                    // The wallet choice is stored by WalletPickerClickListener, which receives the
                    // activity; save later reads selectedWallet.
                    WalletPickerClickListener walletPickerClickListener = new WalletPickerClickListener(cashFlowTransactionActivity4);
                    builder5.setAdapter(arrayAdapter2, walletPickerClickListener);
                    builder5.show();
                    return;
                } else if (mode == 5) {
                    // A new calculator dialog is created on each tap, set to show the typed
                    // expression, and attached to the activity's fragment manager with a null tag.
                    CalcDialog calculatorDialog = new CalcDialog();
                    CalcSettings settings = calculatorDialog.getSettings();
                    Intrinsics.checkNotNullExpressionValue(settings, "calculatorDialog.settings");
                    settings.setExpressionShown(true);
                    calculatorDialog.show(((CashFlowTransactionActivity) this.activity).getSupportFragmentManager(), null);
                    return;
                } else {
                    throw null;
                }
            }
            ((CashFlowTransactionActivity) this.activity).selectedCategoryNo = null;
            TextView textView2 = (TextView) ((CashFlowTransactionActivity) this.activity).findCachedView(R.id.transactionCategoryTv);
            Intrinsics.checkNotNullExpressionValue(textView2, "transactionCategoryTv");
            textView2.setText("");
            CashFlowTransactionActivity.updateSaveButton((CashFlowTransactionActivity) this.activity);
        } else {
            try {
                // Empty or non-numeric trimmed text makes the BigDecimal constructor throw. The
                // catch below turns that into the same dialog shown for a non-positive amount.
                BigDecimal bigDecimal = new BigDecimal(((XEditText) ((CashFlowTransactionActivity) this.activity).findCachedView(R.id.transactionAmountXet)).getTextTrimmed());
                BigDecimal zero = BigDecimal.valueOf(0);
                Intrinsics.checkNotNullExpressionValue(zero, "BigDecimal.valueOf(this.toLong())");
                // Only amounts above zero pass: "0" and "-5" show the dialog, while "12.50"
                // continues.
                if (bigDecimal.compareTo(zero) <= 0) {
                    CashFlowTransactionActivity cashFlowTransactionActivity5 = (CashFlowTransactionActivity) this.activity;
                    Intrinsics.checkNotNullParameter(cashFlowTransactionActivity5, "context");
                    androidx.appcompat.app.AlertDialog.Builder builder6 = new androidx.appcompat.app.AlertDialog.Builder(cashFlowTransactionActivity5);
                    builder6.setTitle(R.string.request_error);
                    builder6.setMessage(R.string.please_fill_in_the_amount_with_valid_number);
                    builder6.setPositiveButton(R.string.close, null);
                    builder6.create().show();
                    return;
                }
            } catch (Exception exception) {
                CashFlowTransactionActivity cashFlowTransactionActivity6 = (CashFlowTransactionActivity) this.activity;
                Intrinsics.checkNotNullParameter(cashFlowTransactionActivity6, "context");
                androidx.appcompat.app.AlertDialog.Builder builder7 = new androidx.appcompat.app.AlertDialog.Builder(cashFlowTransactionActivity6);
                builder7.setTitle(R.string.request_error);
                builder7.setMessage(R.string.please_fill_in_the_amount_with_valid_number);
                builder7.setPositiveButton(R.string.close, null);
                builder7.create().show();
                return;
            }
            // Both validation failures return before this point, so the loading overlay appears
            // only when a request is about to be sent.
            RelativeLayout relativeLayout = (RelativeLayout) ((CashFlowTransactionActivity) this.activity).findCachedView(R.id.loadingRl);
            Intrinsics.checkNotNullExpressionValue(relativeLayout, "loadingRl");
            AppExtensionsKt.setVisible(relativeLayout);
            // Edit mode updates the existing transaction identified by transactionData; otherwise
            // a new transaction is created from the same fields.
            if (((CashFlowTransactionActivity) this.activity).isEditMode) {
                TransactionViewModel viewModel = ((CashFlowTransactionActivity) this.activity).getViewModel();
                CashFlowFilter cashFlowFilter = ((CashFlowTransactionActivity) this.activity).transactionData;
                // The transaction number sent is the title of transactionData. checkNotNull throws
                // a NullPointerException when the data or its title is null.
                String transactionNo = cashFlowFilter != null ? cashFlowFilter.getTitle() : null;
                Intrinsics.checkNotNull(transactionNo);
                RadioButton radioButton2 = (RadioButton) ((CashFlowTransactionActivity) this.activity).findCachedView(R.id.transactionExpenseRadio);
                Intrinsics.checkNotNullExpressionValue(radioButton2, "transactionExpenseRadio");
                // The type is the enum's value turned into a string: EXPENSE when the expense
                // radio is checked, INCOME otherwise.
                String transactionType = String.valueOf((radioButton2.isChecked() ? CashFlowTransactionType.EXPENSE : CashFlowTransactionType.INCOME).getValue());
                String categoryNo = ((CashFlowTransactionActivity) this.activity).selectedCategoryNo;
                // Requires a picked category. After mode 1 or 2 has cleared it, this throws a
                // NullPointerException.
                Intrinsics.checkNotNull(categoryNo);
                TextView textView3 = (TextView) ((CashFlowTransactionActivity) this.activity).findCachedView(R.id.transactionDateTv);
                Intrinsics.checkNotNullExpressionValue(textView3, "transactionDateTv");
                // The date label holds a display string, and convertIsoDateFormat turns it into
                // the form passed to the repository.
                String date = AppExtensionsKt.convertIsoDateFormat(textView3.getText().toString());
                String walletNo = ((CashFlowTransactionActivity) this.activity).selectedWallet;
                // When selectedWallet is null, the request is not sent and
                // UninitializedPropertyAccessException is thrown below.
                if (walletNo != null) {
                    XEditText xEditText = (XEditText) ((CashFlowTransactionActivity) this.activity).findCachedView(R.id.transactionAmountXet);
                    Intrinsics.checkNotNullExpressionValue(xEditText, "transactionAmountXet");
                    String textTrimmed = xEditText.getTextTrimmed();
                    Intrinsics.checkNotNullExpressionValue(textTrimmed, "transactionAmountXet.textTrimmed");
                    XEditText xEditText2 = (XEditText) ((CashFlowTransactionActivity) this.activity).findCachedView(R.id.transactionDescriptionXet);
                    Intrinsics.checkNotNullExpressionValue(xEditText2, "transactionDescriptionXet");
                    String textTrimmed2 = xEditText2.getTextTrimmed();
                    Intrinsics.checkNotNullExpressionValue(textTrimmed2, "transactionDescriptionXet.textTrimmed");
                    CheckBox checkBox = (CheckBox) ((CashFlowTransactionActivity) this.activity).findCachedView(R.id.transactionImportantCheckBox);
                    Intrinsics.checkNotNullExpressionValue(checkBox, "transactionImportantCheckBox");
                    // The amount is sent as the trimmed text, not the parsed BigDecimal, and the
                    // important checkbox as "1" or "0". Arguments go in the order number, type,
                    // category, date, wallet, amount, description, flag.
                    viewModel.getRepository().editCashFlowTransaction(transactionNo, transactionType, categoryNo, date, walletNo, textTrimmed, textTrimmed2, checkBox.isChecked() ? "1" : "0");
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("selectedWallet");
                    throw null;
                }
            } else {
                // The create path reads no transaction number, so transactionData is not needed
                // here.
                TransactionViewModel viewModel2 = ((CashFlowTransactionActivity) this.activity).getViewModel();
                RadioButton radioButton3 = (RadioButton) ((CashFlowTransactionActivity) this.activity).findCachedView(R.id.transactionExpenseRadio);
                Intrinsics.checkNotNullExpressionValue(radioButton3, "transactionExpenseRadio");
                String transactionType2 = String.valueOf((radioButton3.isChecked() ? CashFlowTransactionType.EXPENSE : CashFlowTransactionType.INCOME).getValue());
                String categoryNo2 = ((CashFlowTransactionActivity) this.activity).selectedCategoryNo;
                Intrinsics.checkNotNull(categoryNo2);
                TextView textView4 = (TextView) ((CashFlowTransactionActivity) this.activity).findCachedView(R.id.transactionDateTv);
                Intrinsics.checkNotNullExpressionValue(textView4, "transactionDateTv");
                String date2 = AppExtensionsKt.convertIsoDateFormat(textView4.getText().toString());
                String walletNo2 = ((CashFlowTransactionActivity) this.activity).selectedWallet;
                if (walletNo2 != null) {
                    XEditText xEditText3 = (XEditText) ((CashFlowTransactionActivity) this.activity).findCachedView(R.id.transactionAmountXet);
                    Intrinsics.checkNotNullExpressionValue(xEditText3, "transactionAmountXet");
                    String textTrimmed3 = xEditText3.getTextTrimmed();
                    Intrinsics.checkNotNullExpressionValue(textTrimmed3, "transactionAmountXet.textTrimmed");
                    XEditText xEditText4 = (XEditText) ((CashFlowTransactionActivity) this.activity).findCachedView(R.id.transactionDescriptionXet);
                    Intrinsics.checkNotNullExpressionValue(xEditText4, "transactionDescriptionXet");
                    String textTrimmed4 = xEditText4.getTextTrimmed();
                    Intrinsics.checkNotNullExpressionValue(textTrimmed4, "transactionDescriptionXet.textTrimmed");
                    CheckBox checkBox2 = (CheckBox) ((CashFlowTransactionActivity) this.activity).findCachedView(R.id.transactionImportantCheckBox);
                    Intrinsics.checkNotNullExpressionValue(checkBox2, "transactionImportantCheckBox");
                    // Takes the same fields as the edit call, minus the transaction number.
                    viewModel2.getRepository().createCashFlowTransaction(transactionType2, categoryNo2, date2, walletNo2, textTrimmed3, textTrimmed4, checkBox2.isChecked() ? "1" : "0");
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("selectedWallet");
                    throw null;
                }
            }
        }
    }
}
