/*
 * Handles the transaction-type filter buttons of CashFlowPeriodStatisticActivity and reloads the
 * statistics for the new filter. Mode 0 selects all types, stored as the string "-1", hides the
 * category picker and empties the selected categories. Mode 1 selects expenses and mode 2 income;
 * each shows the category picker and calls Companion.updateSelectedCategories. Every mode then
 * resets the category label, shows the loading layout and calls loadStatistics with the activity's
 * dates, wallets and transaction format. The type must be stored before that call, because the
 * type and category arguments are both derived from it.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.cashflow.period.listener.StatisticViewModel;
import app.ext.AppExtensionsKt;
import co.evnero.bossemployee.R;
import co.evnero.bossemployee.helper.enums.CashFlowTransactionType;
import co.evnero.bossemployee.module.cashflow.statistic.period.CashFlowPeriodStatisticActivity;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class PeriodStatisticFilterClickListener implements View.OnClickListener {
    public final int mode;
    /**
     * Cast to CashFlowPeriodStatisticActivity on each click. Its type, categories, dates and view
     * model are read and written directly.
     */
    public final Object activity;

    @Override
    public final void onClick(View view) {
        int i = this.mode;
        // Passed as the category argument when the type is "-1", so an all-types request sends
        // null categories rather than an empty list.
        ArrayList arrayList = null;
        if (i != 0) {
            // Modes 1 and 2 differ only in the CashFlowTransactionType written, which is stored as
            // the decimal string of getValue().
            if (i == 1) {
                LinearLayout linearLayout = (LinearLayout) ((CashFlowPeriodStatisticActivity) this.activity).findViewById(R.id.cashFlowPeriodStatsCategoryLayout);
                Intrinsics.checkNotNullExpressionValue(linearLayout, "cashFlowPeriodStatsCategoryLayout");
                AppExtensionsKt.setVisible(linearLayout);
                ((CashFlowPeriodStatisticActivity) this.activity).setTransactionType(String.valueOf(CashFlowTransactionType.EXPENSE.getValue()));
                // Runs after setTransactionType, so the activity already holds the expense type
                // when it is called.
                CashFlowPeriodStatisticActivity.Companion.updateSelectedCategories((CashFlowPeriodStatisticActivity) this.activity);
                TextView textView = (TextView) ((CashFlowPeriodStatisticActivity) this.activity).findViewById(R.id.cashFlowPeriodStatsCategoryTv);
                Intrinsics.checkNotNullExpressionValue(textView, "cashFlowPeriodStatsCategoryTv");
                // The label is reset to the all_categories text on each type change.
                textView.setText(((CashFlowPeriodStatisticActivity) this.activity).getString(R.string.all_categories));
                RelativeLayout relativeLayout = (RelativeLayout) ((CashFlowPeriodStatisticActivity) this.activity).findViewById(R.id.loadingRl);
                Intrinsics.checkNotNullExpressionValue(relativeLayout, "loadingRl");
                // Shown before the request starts; this listener never hides it again.
                AppExtensionsKt.setVisible(relativeLayout);
                StatisticViewModel viewModel = ((CashFlowPeriodStatisticActivity) this.activity).getViewModel();
                String startDate = ((CashFlowPeriodStatisticActivity) this.activity).getStartDate();
                String endDate = ((CashFlowPeriodStatisticActivity) this.activity).getEndDate();
                CashFlowPeriodStatisticActivity cashFlowPeriodStatisticActivity = (CashFlowPeriodStatisticActivity) this.activity;
                // Type and categories come from the stored type. With "-1", both are null; with
                // the expense type string, that string and the activity's selectedCategories list
                // are sent.
                viewModel.loadStatistics(startDate, endDate, cashFlowPeriodStatisticActivity.getSelectedWallets(), Intrinsics.areEqual(cashFlowPeriodStatisticActivity.getTransactionType(), "-1") ? null : ((CashFlowPeriodStatisticActivity) this.activity).getTransactionType(), !Intrinsics.areEqual(((CashFlowPeriodStatisticActivity) this.activity).getTransactionType(), "-1") ? ((CashFlowPeriodStatisticActivity) this.activity).selectedCategories : arrayList, ((CashFlowPeriodStatisticActivity) this.activity).getTransactionFormat().getValue());
            } else if (i != 2) {
                // Modes other than 0, 1 and 2 throw a NullPointerException here.
                throw null;
            } else {
                // Same steps as mode 1, but writing the income type value.
                LinearLayout linearLayout = (LinearLayout) ((CashFlowPeriodStatisticActivity) this.activity).findViewById(R.id.cashFlowPeriodStatsCategoryLayout);
                Intrinsics.checkNotNullExpressionValue(linearLayout, "cashFlowPeriodStatsCategoryLayout");
                AppExtensionsKt.setVisible(linearLayout);
                ((CashFlowPeriodStatisticActivity) this.activity).setTransactionType(String.valueOf(CashFlowTransactionType.INCOME.getValue()));
                CashFlowPeriodStatisticActivity.Companion.updateSelectedCategories((CashFlowPeriodStatisticActivity) this.activity);
                TextView textView = (TextView) ((CashFlowPeriodStatisticActivity) this.activity).findViewById(R.id.cashFlowPeriodStatsCategoryTv);
                Intrinsics.checkNotNullExpressionValue(textView, "cashFlowPeriodStatsCategoryTv");
                textView.setText(((CashFlowPeriodStatisticActivity) this.activity).getString(R.string.all_categories));
                RelativeLayout relativeLayout = (RelativeLayout) ((CashFlowPeriodStatisticActivity) this.activity).findViewById(R.id.loadingRl);
                Intrinsics.checkNotNullExpressionValue(relativeLayout, "loadingRl");
                AppExtensionsKt.setVisible(relativeLayout);
                StatisticViewModel viewModel2 = ((CashFlowPeriodStatisticActivity) this.activity).getViewModel();
                String startDate2 = ((CashFlowPeriodStatisticActivity) this.activity).getStartDate();
                String endDate2 = ((CashFlowPeriodStatisticActivity) this.activity).getEndDate();
                CashFlowPeriodStatisticActivity cashFlowPeriodStatisticActivity2 = (CashFlowPeriodStatisticActivity) this.activity;
                viewModel2.loadStatistics(startDate2, endDate2, cashFlowPeriodStatisticActivity2.getSelectedWallets(), Intrinsics.areEqual(cashFlowPeriodStatisticActivity2.getTransactionType(), "-1") ? null : ((CashFlowPeriodStatisticActivity) this.activity).getTransactionType(), !Intrinsics.areEqual(((CashFlowPeriodStatisticActivity) this.activity).getTransactionType(), "-1") ? ((CashFlowPeriodStatisticActivity) this.activity).selectedCategories : arrayList, ((CashFlowPeriodStatisticActivity) this.activity).getTransactionFormat().getValue());
            }
        } else {
            LinearLayout linearLayout2 = (LinearLayout) ((CashFlowPeriodStatisticActivity) this.activity).findViewById(R.id.cashFlowPeriodStatsCategoryLayout);
            Intrinsics.checkNotNullExpressionValue(linearLayout2, "cashFlowPeriodStatsCategoryLayout");
            // Hidden because, with type "-1", the selected categories are never passed to
            // loadStatistics.
            AppExtensionsKt.setGone(linearLayout2);
            ((CashFlowPeriodStatisticActivity) this.activity).setTransactionType("-1");
            ((CashFlowPeriodStatisticActivity) this.activity).selectedCategories.clear();
            // selectedCategories has just been cleared, so the all_categories label matches the
            // empty selection.
            TextView textView = (TextView) ((CashFlowPeriodStatisticActivity) this.activity).findViewById(R.id.cashFlowPeriodStatsCategoryTv);
            Intrinsics.checkNotNullExpressionValue(textView, "cashFlowPeriodStatsCategoryTv");
            textView.setText(((CashFlowPeriodStatisticActivity) this.activity).getString(R.string.all_categories));
            RelativeLayout relativeLayout2 = (RelativeLayout) ((CashFlowPeriodStatisticActivity) this.activity).findViewById(R.id.loadingRl);
            Intrinsics.checkNotNullExpressionValue(relativeLayout2, "loadingRl");
            AppExtensionsKt.setVisible(relativeLayout2);
            StatisticViewModel viewModel3 = ((CashFlowPeriodStatisticActivity) this.activity).getViewModel();
            String startDate3 = ((CashFlowPeriodStatisticActivity) this.activity).getStartDate();
            String endDate3 = ((CashFlowPeriodStatisticActivity) this.activity).getEndDate();
            CashFlowPeriodStatisticActivity cashFlowPeriodStatisticActivity3 = (CashFlowPeriodStatisticActivity) this.activity;
            // With type "-1" already stored, this sends null for both the type and the categories.
            viewModel3.loadStatistics(startDate3, endDate3, cashFlowPeriodStatisticActivity3.getSelectedWallets(), Intrinsics.areEqual(cashFlowPeriodStatisticActivity3.getTransactionType(), "-1") ? null : ((CashFlowPeriodStatisticActivity) this.activity).getTransactionType(), !Intrinsics.areEqual(((CashFlowPeriodStatisticActivity) this.activity).getTransactionType(), "-1") ? ((CashFlowPeriodStatisticActivity) this.activity).selectedCategories : arrayList, ((CashFlowPeriodStatisticActivity) this.activity).getTransactionFormat().getValue());
        }
    }

    /**
     * obj is cast to CashFlowPeriodStatisticActivity on each click.
     */
    public PeriodStatisticFilterClickListener(int i, Object obj) {
        this.mode = i;
        this.activity = obj;
    }
}
