/*
 * Handles the two buttons of a cash-flow mutation dialog fragment: kind 0 dismisses it, and kind 1
 * validates the amount field and starts a balance transfer between two wallets. The listener holds
 * only the fragment and reads everything else through it at click time: its dialog view, its view
 * model, the current wallet number and the selected wallet number. A failed check shows an error
 * alert and leaves the dialog open. A passed check shows the loading overlay and hands the source
 * wallet, target wallet and trimmed amount text to the view model's repository.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;

import app.ext.AppExtensionsKt;
import app.cashflow.mutation.MutationDialogFragment;
import app.cashflow.mutation.MutationViewModel;

import co.evnero.bossemployee.R;

import com.xw.repo.XEditText;

import java.math.BigDecimal;

import kotlin.jvm.internal.Intrinsics;

public final class CashFlowMutationClickListener
implements View.OnClickListener {
    // 0 closes the dialog, 1 submits the mutation
    public final int kind;
    /**
     * The mutation fragment this listener acts on, cast to MutationDialogFragment on every click.
     */
    public final Object fragment;

    public CashFlowMutationClickListener(int kind, Object fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View controller) {
        switch (this.kind) {
            case 0: {
                ((MutationDialogFragment)this.fragment).dismiss();
                return;
            }
            case 1: {
                // The try covers both the parsing and the comparison. For example, "0" or "-3"
                // parse but fail the positive check, while "", "abc" or "1,5" make BigDecimal
                // throw and fall into the catch, so both paths show the same alert.
                try {
                    View view = MutationDialogFragment.getDialogView((MutationDialogFragment)this.fragment);
                    // only a positive amount is accepted
                    if (new BigDecimal(((XEditText)view.findViewById(R.id.cashFlowMutationAmountXet)).getTextTrimmed()).compareTo(BigDecimal.valueOf(0)) <= 0) {
                        Context context = ((MutationDialogFragment)this.fragment).requireContext();
                        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                        Intrinsics.checkNotNullParameter(context, "context");
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setTitle(R.string.request_error);
                        builder.setMessage(R.string.please_fill_in_the_amount_with_valid_number);
                        builder.setPositiveButton(R.string.close, null);
                        builder.create().show();
                        return;
                    }
                }
                catch (Exception exception) {
                    // an amount that is not a number ends up here
                    Context context = ((MutationDialogFragment)this.fragment).requireContext();
                    Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                    Intrinsics.checkNotNullParameter(context, "context");
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle(R.string.request_error);
                    builder.setMessage(R.string.please_fill_in_the_amount_with_valid_number);
                    builder.setPositiveButton(R.string.close, null);
                    builder.create().show();
                    return;
                }
                // The overlay is made visible before the request is sent, and nothing in this
                // listener hides it again.
                FrameLayout frameLayout = (FrameLayout)MutationDialogFragment.getDialogView((MutationDialogFragment)this.fragment).findViewById(R.id.cashFlowMutationLoading);
                Intrinsics.checkNotNullExpressionValue(frameLayout, "dialogView.cashFlowMutationLoading");
                AppExtensionsKt.setVisible((View)frameLayout);
                MutationViewModel mutationViewModel = ((MutationDialogFragment)this.fragment).getViewModel();
                MutationDialogFragment mutationFragment = (MutationDialogFragment)this.fragment;
                String fromWallet = mutationFragment.currentWalletNo;
                // Both wallet numbers must be set by now, and each check throws before any request
                // is sent. A null current wallet throws UninitializedPropertyAccessException, and
                // a null selected wallet makes checkNotNull throw a NullPointerException.
                if (fromWallet == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("currentWalletNo");
                    throw null;
                }
                String toWallet = mutationFragment.selectedWalletNo;
                Intrinsics.checkNotNull(toWallet);
                View dialogView = MutationDialogFragment.getDialogView((MutationDialogFragment)this.fragment);
                // The amount is read again from the field. It is the same trimmed text that passed
                // the positive-number check, sent as a string rather than as the parsed
                // BigDecimal.
                String amount = ((XEditText)dialogView.findViewById(R.id.cashFlowMutationAmountXet)).getTextTrimmed();
                Intrinsics.checkNotNullExpressionValue(amount, "dialogView.cashFlowMutationAmountXet.textTrimmed");
                Intrinsics.checkNotNullParameter(fromWallet, "fromWallet");
                Intrinsics.checkNotNullParameter(toWallet, "toWallet");
                Intrinsics.checkNotNullParameter(amount, "amount");
                mutationViewModel.getRepository().transferCashFlowBalance(fromWallet, toWallet, amount);
                return;
            }
        }
        // Any kind other than 0 or 1 throws a NullPointerException.
        throw null;
    }
}
