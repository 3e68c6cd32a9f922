/*
 * Handles clicks on the three transaction-type filter choices of the cash-flow category statistics
 * screen. Each instance is bound to one choice by which and to the
 * CashFlowCategoryStatisticActivity it changes through target. Every branch runs the same steps in
 * the same order: show or hide the category row, set the activity's transactionType, reset the
 * category selection and its label to the all-categories text, show the loading overlay, then ask
 * the statistics view model to fetch again. The fetch reads dates, wallets, type and categories
 * back from the activity, so all the state writes must happen before it.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.cashflow.viewmodel.CashFlowStatisticViewModel;
import app.ext.ApiService;

import co.evnero.bossemployee.R;
import co.evnero.bossemployee.helper.enums.CashFlowTransactionType;
import co.evnero.bossemployee.module.cashflow.statistic.category.CashFlowCategoryStatisticActivity;

public final class CashFlowCategoryFilterClickListener implements View.OnClickListener {
    /**
     * Branch selector fixed at construction: 0 clears the type filter, 1 picks expense and 2 picks
     * income. Any other value makes onClick throw NullPointerException.
     */
    public final int which;
    /**
     * Held as Object and cast to CashFlowCategoryStatisticActivity at every use, so any other type
     * fails with ClassCastException on the first click.
     */
    public final Object target;

    public CashFlowCategoryFilterClickListener(int i, Object obj) {
        this.which = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.which) {
            // All-types choice. It hides the category row and stores "-1", so the fetch below
            // sends neither a type nor a category list.
            case 0:
                LinearLayout linearLayout = (LinearLayout) ((CashFlowCategoryStatisticActivity) this.target).getCachedView(R.id.cashFlowCategoryStatsCategoryLayout);
                // Fails right away if the cached view lookup returns null, instead of letting
                // setGone run on a null view.
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(linearLayout, "cashFlowCategoryStatsCategoryLayout");
                app.ext.AppExtensionsKt.setGone(linearLayout);
                CashFlowCategoryStatisticActivity cashFlowCategoryStatisticActivity = (CashFlowCategoryStatisticActivity) this.target;
                cashFlowCategoryStatisticActivity.setTransactionType("-1");
                // Empties the list returned by getSelectedCategories in place. With type "-1" the
                // fetch passes null for categories whatever the list holds, so this only keeps
                // later selections from starting with stale entries.
                cashFlowCategoryStatisticActivity.getSelectedCategories().clear();
                TextView textView = (TextView) ((CashFlowCategoryStatisticActivity) this.target).getCachedView(R.id.cashFlowCategoryStatsCategoryTv);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(textView, "cashFlowCategoryStatsCategoryTv");
                // The label is reset to the all-categories string so the text matches the emptied
                // selection.
                textView.setText(((CashFlowCategoryStatisticActivity) this.target).getString(co.evnero.bossemployee.R.string.all_categories));
                RelativeLayout relativeLayout = (RelativeLayout) ((CashFlowCategoryStatisticActivity) this.target).getCachedView(R.id.loadingRl);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(relativeLayout, "loadingRl");
                // The loading overlay is only shown here. This listener never hides it again.
                app.ext.AppExtensionsKt.setVisible(relativeLayout);
                CashFlowStatisticViewModel statisticViewModel = ((CashFlowCategoryStatisticActivity) this.target).getStatisticViewModel();
                String startDate = ((CashFlowCategoryStatisticActivity) this.target).getStartDate();
                String endDate = ((CashFlowCategoryStatisticActivity) this.target).getEndDate();
                CashFlowCategoryStatisticActivity cashFlowCategoryStatisticActivity2 = (CashFlowCategoryStatisticActivity) this.target;
                // When transactionType equals "-1", both the type and the category list are
                // sent as null, so the fetch is not narrowed by category. Any other value sends
                // both. "^ true" negates the second check. The dates are read from the activity at
                // click time, so an already chosen date range is kept.
                statisticViewModel.fetchStatistics(startDate, endDate, cashFlowCategoryStatisticActivity2.getSelectedWallets(), kotlin.jvm.internal.Intrinsics.areEqual(cashFlowCategoryStatisticActivity2.getTransactionType(), "-1") ? null : ((CashFlowCategoryStatisticActivity) this.target).getTransactionType(), kotlin.jvm.internal.Intrinsics.areEqual(((CashFlowCategoryStatisticActivity) this.target).getTransactionType(), "-1") ^ true ? ((CashFlowCategoryStatisticActivity) this.target).getSelectedCategories() : null);
                return;
            // Expense choice. It shows the category row so categories can be picked under the new
            // type, and stores the EXPENSE value as a string.
            case 1:
                LinearLayout linearLayout2 = (LinearLayout) ((CashFlowCategoryStatisticActivity) this.target).getCachedView(R.id.cashFlowCategoryStatsCategoryLayout);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(linearLayout2, "cashFlowCategoryStatsCategoryLayout");
                app.ext.AppExtensionsKt.setVisible(linearLayout2);
                CashFlowCategoryStatisticActivity cashFlowCategoryStatisticActivity3 = (CashFlowCategoryStatisticActivity) this.target;
                // transactionType is held as a string, so the enum value is converted. The fetch
                // compares it with "-1" by string equality.
                String valueOf2 = String.valueOf(CashFlowTransactionType.EXPENSE.getValue());
                cashFlowCategoryStatisticActivity3.setTransactionType(valueOf2);
                // resetCategorySelection runs before transactionType and selectedCategories are read
                // for the fetch, so the fetch sees its result.
                ((CashFlowCategoryStatisticActivity) this.target).resetCategorySelection();
                TextView textView2 = (TextView) ((CashFlowCategoryStatisticActivity) this.target).getCachedView(R.id.cashFlowCategoryStatsCategoryTv);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(textView2, "cashFlowCategoryStatsCategoryTv");
                textView2.setText(((CashFlowCategoryStatisticActivity) this.target).getString(co.evnero.bossemployee.R.string.all_categories));
                RelativeLayout relativeLayout2 = (RelativeLayout) ((CashFlowCategoryStatisticActivity) this.target).getCachedView(R.id.loadingRl);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(relativeLayout2, "loadingRl");
                app.ext.AppExtensionsKt.setVisible(relativeLayout2);
                CashFlowStatisticViewModel statisticViewModel2 = ((CashFlowCategoryStatisticActivity) this.target).getStatisticViewModel();
                String startDate2 = ((CashFlowCategoryStatisticActivity) this.target).getStartDate();
                String endDate2 = ((CashFlowCategoryStatisticActivity) this.target).getEndDate();
                CashFlowCategoryStatisticActivity cashFlowCategoryStatisticActivity4 = (CashFlowCategoryStatisticActivity) this.target;
                // Same fetch as in case 0. Because the type is no longer "-1", both the type
                // string and the category list left by resetCategorySelection are sent.
                statisticViewModel2.fetchStatistics(startDate2, endDate2, cashFlowCategoryStatisticActivity4.getSelectedWallets(), kotlin.jvm.internal.Intrinsics.areEqual(cashFlowCategoryStatisticActivity4.getTransactionType(), "-1") ? null : ((CashFlowCategoryStatisticActivity) this.target).getTransactionType(), kotlin.jvm.internal.Intrinsics.areEqual(((CashFlowCategoryStatisticActivity) this.target).getTransactionType(), "-1") ^ true ? ((CashFlowCategoryStatisticActivity) this.target).getSelectedCategories() : null);
                return;
            // Income choice. It runs the same steps as case 1, except that the stored type is the
            // CashFlowTransactionType.INCOME value.
            case 2:
                LinearLayout linearLayout3 = (LinearLayout) ((CashFlowCategoryStatisticActivity) this.target).getCachedView(R.id.cashFlowCategoryStatsCategoryLayout);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(linearLayout3, "cashFlowCategoryStatsCategoryLayout");
                app.ext.AppExtensionsKt.setVisible(linearLayout3);
                CashFlowCategoryStatisticActivity cashFlowCategoryStatisticActivity5 = (CashFlowCategoryStatisticActivity) this.target;
                String valueOf3 = String.valueOf(CashFlowTransactionType.INCOME.getValue());
                cashFlowCategoryStatisticActivity5.setTransactionType(valueOf3);
                ((CashFlowCategoryStatisticActivity) this.target).resetCategorySelection();
                TextView textView3 = (TextView) ((CashFlowCategoryStatisticActivity) this.target).getCachedView(R.id.cashFlowCategoryStatsCategoryTv);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(textView3, "cashFlowCategoryStatsCategoryTv");
                textView3.setText(((CashFlowCategoryStatisticActivity) this.target).getString(co.evnero.bossemployee.R.string.all_categories));
                RelativeLayout relativeLayout3 = (RelativeLayout) ((CashFlowCategoryStatisticActivity) this.target).getCachedView(R.id.loadingRl);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(relativeLayout3, "loadingRl");
                app.ext.AppExtensionsKt.setVisible(relativeLayout3);
                CashFlowStatisticViewModel statisticViewModel3 = ((CashFlowCategoryStatisticActivity) this.target).getStatisticViewModel();
                String startDate3 = ((CashFlowCategoryStatisticActivity) this.target).getStartDate();
                String endDate3 = ((CashFlowCategoryStatisticActivity) this.target).getEndDate();
                CashFlowCategoryStatisticActivity cashFlowCategoryStatisticActivity6 = (CashFlowCategoryStatisticActivity) this.target;
                statisticViewModel3.fetchStatistics(startDate3, endDate3, cashFlowCategoryStatisticActivity6.getSelectedWallets(), kotlin.jvm.internal.Intrinsics.areEqual(cashFlowCategoryStatisticActivity6.getTransactionType(), "-1") ? null : ((CashFlowCategoryStatisticActivity) this.target).getTransactionType(), kotlin.jvm.internal.Intrinsics.areEqual(((CashFlowCategoryStatisticActivity) this.target).getTransactionType(), "-1") ^ true ? ((CashFlowCategoryStatisticActivity) this.target).getSelectedCategories() : null);
                return;
            default:
                // throw null raises NullPointerException, so a which outside 0 to 2 fails on the
                // first click instead of being ignored.
                throw null;
        }
    }
}
