/*
 * Handles two click actions on the cash-flow screen, chosen by the kind passed to the constructor.
 * Kind 0 flips the transaction order flag, retints the sort icon and reloads transactions. Kind 1
 * opens the transaction screen for the selected wallet. Both read their state from the same
 * activity object: its wallet list, selected index, dates and format. The activity must therefore
 * have loaded its wallets before either action can do more than update the icon or show the error
 * dialog.
 */
package unnamed;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;


import co.evnero.bossemployee.R;
import co.evnero.bossemployee.module.cashflow.CashFlowActivity;
import co.evnero.bossemployee.module.cashflow.transaction.CashFlowTransactionActivity;
import kotlin.jvm.internal.Intrinsics;

import java.util.Collection;

public final class CashFlowClickListener2 implements View.OnClickListener {
    /**
     * Held as Object and cast to CashFlowActivity on each use, so any other object makes onClick
     * fail with a ClassCastException.
     */
    public final Object $activity;
    /**
     * Selects the branch in onClick: 0 for the sort toggle and 1 for opening transactions. Any
     * other value reaches the default branch, which throws a NullPointerException.
     */
    public final int $kind;

    @Override
    public final void onClick(View view) {
        switch (this.$kind) {
            case 0: {
                boolean sortOff;
                CashFlowActivity activity = (CashFlowActivity) this.$activity;
                // Flips useAllTransactions and keeps the negated new value. Starting from false,
                // useAllTransactions becomes true, sortOff is false and the icon is tinted black.
                // Starting from true, it becomes false, sortOff is true and the icon gets the
                // primary tint. The primary tint therefore marks the unreversed order.
                sortOff = !(activity.useAllTransactions ^= true);
                if (sortOff) {
                    ImageView imageView1 = (ImageView) activity.findViewById(R.id.transactionSortIv);
                    Intrinsics.checkNotNullExpressionValue(imageView1, "transactionSortIv");
                    imageView1.setImageTintList(ColorStateList.valueOf(androidx.core.content.ContextCompat.getColor((CashFlowActivity) this.$activity, R.color.colorPrimary)));
                } else {
                    ImageView imageView2 = (ImageView) activity.findViewById(R.id.transactionSortIv);
                    Intrinsics.checkNotNullExpressionValue(imageView2, "transactionSortIv");
                    imageView2.setImageTintList(ColorStateList.valueOf(androidx.core.content.ContextCompat.getColor((CashFlowActivity) this.$activity, R.color.colorBlack)));
                }
                // The flag is flipped and the icon retinted even when no wallets are loaded. Only
                // the reload waits for a non-null, non-empty wallet list.
                Collection arrayList2 = ((CashFlowActivity) this.$activity).getWallets();
                if (arrayList2 != null && !arrayList2.isEmpty()) {
                    ((CashFlowActivity) this.$activity).loadTransactions();
                    return;
                }
                return;
            }
            case 1: {
                Collection arrayList = ((CashFlowActivity) this.$activity).getWallets();
                // A null or empty wallet list leaves no wallet number to pass on, so the user gets
                // an error dialog asking for a refresh instead of a new screen.
                if (arrayList == null || arrayList.isEmpty()) {
                    CashFlowActivity owner = (CashFlowActivity) this.$activity;
                    Intrinsics.checkNotNullParameter(owner, "context");
                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(owner);
                    builder.setTitle(R.string.request_error);
                    builder.setMessage(builder.getContext().getText(R.string.failed_to_load_wallet_please_refresh_and_try_again));
                    builder.setPositiveButton(R.string.close, null);
                    builder.create().show();
                } else {
                    Intent intent = new Intent((CashFlowActivity) this.$activity, CashFlowTransactionActivity.class);
                    // Looks up the wallet at the activity's current index, so that index must lie
                    // inside the wallet list or get throws IndexOutOfBoundsException. The dates
                    // and the format value travel as extras under the keys shown.
                    intent.putExtra("currentWallet", ((CashFlowActivity) this.$activity).getWallets().get(((CashFlowActivity) this.$activity).getCurrentWalletIndex()).getCashFlowWalletNo());
                    intent.putExtra("currentFromDate", ((CashFlowActivity) this.$activity).getFromDate());
                    intent.putExtra("currentToDate", ((CashFlowActivity) this.$activity).getToDate());
                    intent.putExtra("currentFormat", ((CashFlowActivity) this.$activity).getTransactionFormat().getValue());
                    ((CashFlowActivity) this.$activity).startActivity(intent);
                }
                return;
            }
            default: {
                throw null;
            }
        }
    }

    public CashFlowClickListener2(int kind, Object activity) {
        super();
        this.$kind = kind;
        this.$activity = activity;
    }
}
