/*
 * Drives buttons of a wallet page held by a WalletPagerAdapter, whose listener receives the
 * results. For kind 0 it swaps to the redesign panel and splits the dashboard's background number
 * into a background type and an accent. It marks the matching check icons. It then wires every
 * option and the cancel and apply buttons to listeners that share two mutable IntRef holders. For
 * kind 1 it turns the balance field into a BigDecimal, treating a blank field as zero, and sends
 * it with the name and background number to addAmount; any failure in that step shows a toast.
 */
package unnamed;

import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.cashflow.mutation.MutationActions;
import app.cashflow.mutation.WalletPagerAdapter;
import app.cashflow.mutation.WalletRedesignListener;
import app.cashflow.mutation.WalletReorderListener;
import app.ext.AppExtensionsKt;

import co.evnero.bossemployee.R;
import co.evnero.bossemployee.data.response.CashFlowDashboard;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

/**
 * Click handler of the wallet form: kind 0 opens the redesign panel, kind 1 saves the wallet
 * with the entered name and balance.
 */
public final class WalletFormClickListener implements android.view.View.OnClickListener {

    public final int kind;
    /**
     * Cast to WalletPagerAdapter; its listener receives hideLoading and addAmount, and its context
     * shows the error toast.
     */
    public final Object presenter;
    /**
     * Root View of the wallet page; every widget is looked up under it.
     */
    public final Object view;
    /**
     * CashFlowDashboard that supplies the current background number.
     */
    public final Object dashboard;

    public WalletFormClickListener (int kind, Object presenter, Object view, Object dashboard) {
        this.kind = kind;
        this.presenter = presenter;
        this.view = view;
        this.dashboard = dashboard;
    }

    @Override
    public final void onClick(View v) {
        String balance;
        String name;
        switch (this.kind) {
            case 0 :
                // The view panel is hidden and the redesign panel shown before any option is set
                // up.
                ConstraintLayout layout = ((View) this.view).findViewById(R.id.viewWalletLayout);
                Intrinsics.checkNotNullExpressionValue(layout, "view.viewWalletLayout");
                AppExtensionsKt.setGone(layout);
                ConstraintLayout redesignLayout = ((View) this.view).findViewById(R.id.redesignWalletLayout);
                Intrinsics.checkNotNullExpressionValue(redesignLayout, "view.redesignWalletLayout");
                AppExtensionsKt.setVisible(redesignLayout);
                ((WalletPagerAdapter) this.presenter).listener.hideLoading();

                WalletPagerAdapter presenter = (WalletPagerAdapter) this.presenter;
                CashFlowDashboard dashboard = (CashFlowDashboard) this.dashboard;
                View rootView = (View) this.view;

                String walletNo = dashboard.getCashFlowWalletBackgroundNo();
                // Background types are ordered blob, then circular; this order is the index that
                // the division below selects.
                ArrayList<RelativeLayout> backgroundTypeLayoutList = CollectionsKt.arrayListOf(new RelativeLayout[]{rootView.findViewById(R.id.walletBlobLayout), rootView.findViewById(R.id.walletCircularLayout)});
                ArrayList<ImageView> backgroundTypeCheckList = CollectionsKt.arrayListOf(new ImageView[]{rootView.findViewById(R.id.walletBlobCheckIv), rootView.findViewById(R.id.walletCircularCheckIv)});
                // Six accents in a fixed order; the size of this list is the divisor that splits
                // the background number into a type and an accent.
                ArrayList<CardView> accentLayoutList = CollectionsKt.arrayListOf(new CardView[]{
                        rootView.findViewById(R.id.walletAccentPurpleLayout),
                        rootView.findViewById(R.id.walletAccentGreenLayout),
                        rootView.findViewById(R.id.walletAccentBlueLayout),
                        rootView.findViewById(R.id.walletAccentPinkLayout),
                        rootView.findViewById(R.id.walletAccentRedLayout),
                        rootView.findViewById(R.id.walletAccentBlackLayout)});
                ArrayList<ImageView> accentLayoutCheckList = CollectionsKt.arrayListOf(new ImageView[]{
                        rootView.findViewById(R.id.walletAccentPurpleCheckIv),
                        rootView.findViewById(R.id.walletAccentGreenCheckIv),
                        rootView.findViewById(R.id.walletAccentBlueCheckIv),
                        rootView.findViewById(R.id.walletAccentPinkCheckIv),
                        rootView.findViewById(R.id.walletAccentRedCheckIv),
                        rootView.findViewById(R.id.walletAccentBlackCheckIv)});

                // All check icons are hidden first, so only the two matching ones are visible
                // afterwards.
                Iterator<ImageView> checkIterator = backgroundTypeCheckList.iterator();
                ImageView check;

                while (checkIterator.hasNext()) {
                    check = checkIterator.next();
                    Intrinsics.checkNotNullExpressionValue(check, "check");
                    AppExtensionsKt.setGone(check);
                }

                checkIterator = accentLayoutCheckList.iterator();

                while (checkIterator.hasNext()) {
                    check = checkIterator.next();
                    Intrinsics.checkNotNullExpressionValue(check, "check");
                    AppExtensionsKt.setGone(check);
                }

                // Held in an IntRef so that the same mutable value is shared by reference with
                // every option listener and with the apply listener created below.
                Ref.IntRef backgroundType = new Ref.IntRef();
                // The number is 1-based and counts six accents per background type: for "9",
                // (9-1)/6 = 1 gives the circular type.
                backgroundType.element = ((Integer.parseInt(walletNo) - 1) / accentLayoutList.size());
                Ref.IntRef accentType = new Ref.IntRef();
                // The accent is kept 1-based: for "9", (9-1)%6+1 = 3, the blue entry.
                accentType.element = ((Integer.parseInt(walletNo) - 1) % accentLayoutList.size()) + 1;
                // The check indices are 0-based, so for "9" background check 1 (circular) and
                // accent check 2 (blue) are shown. Numbers 1 to 12 keep both indices in range;
                // larger ones throw IndexOutOfBoundsException, and non-numeric text throws
                // NumberFormatException.
                ImageView backgroundCheck = backgroundTypeCheckList.get(((Integer.parseInt(walletNo) - 1) / accentLayoutList.size()));
                Intrinsics.checkNotNullExpressionValue(backgroundCheck, "backgroundTypeCheckList[\u2026 / accentLayoutList.size]");
                AppExtensionsKt.setVisible(backgroundCheck);

                ImageView accentCheck = accentLayoutCheckList.get((Integer.parseInt(walletNo) - 1) % accentLayoutList.size());
                Intrinsics.checkNotNullExpressionValue(accentCheck, "accentLayoutCheckList[(i\u2026 % accentLayoutList.size]");
                AppExtensionsKt.setVisible(accentCheck);



                int i = 0;



                // Each background option gets its own listener with kind 0 and its position, plus
                // the shared holders and lists.
                for (RelativeLayout item : backgroundTypeLayoutList)
                {
                    int next = i + 1;
                    // Guards against the counter wrapping past Integer.MAX_VALUE; with two items
                    // it cannot fire.
                    if (i < 0) {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    }

                    WalletBackgroundClickListener listener = new WalletBackgroundClickListener(0, i, presenter, backgroundTypeCheckList, backgroundType, accentLayoutList, accentType, rootView);
                    item.setOnClickListener(listener);
                    i = next;
                }

                Iterator<CardView> accentIterator = accentLayoutList.iterator();
                int index = 0;



                while(accentIterator.hasNext()) {
                    CardView accentLayout = accentIterator.next();
                    int nextIndex = index + 1;
                    if (index < 0) {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    }

                    // Accent listeners use kind 1 and get their arguments in a different order
                    // from the background ones: accent checks, accent holder, then background
                    // holder and accent list.
                    WalletBackgroundClickListener listener = new WalletBackgroundClickListener(1, index, presenter, accentLayoutCheckList, accentType, backgroundType, accentLayoutList, rootView);
                    accentLayout.setOnClickListener(listener);
                    index = nextIndex;
                }

                Button button = rootView.findViewById(R.id.redesignWalletCancelBt);
                // Cancel gets the adapter, dashboard and root view. Apply gets the shared holders
                // and the accent list, so it sees any value the option listeners have stored.
                button.setOnClickListener(new WalletRedesignListener(presenter, dashboard, rootView));

                button = rootView.findViewById(R.id.redesignWalletApplyBt);
                WalletReorderListener applyListener = new WalletReorderListener(presenter, dashboard, backgroundType, accentLayoutList, accentType);
                button.setOnClickListener(applyListener);
                return;

            case 1 :
                // Any exception in this block, from parsing or from addAmount, is caught and shown
                // as the invalid-number toast.
                try {
                    EditText balanceField = ((View) this.view).findViewById(R.id.walletBalanceFieldEt);
                    Intrinsics.checkNotNullExpressionValue(balanceField, "view.walletBalanceFieldEt");
                    Editable balanceText = balanceField.getText();
                    Intrinsics.checkNotNullExpressionValue(balanceText, "view.walletBalanceFieldEt.text");
                    // A blank balance, spaces only included, is saved as zero instead of being
                    // rejected.
                    if (StringsKt.isBlank(balanceText)) {
                        MutationActions actions = ((WalletPagerAdapter) this.presenter).listener;
                        EditText nameField = ((View) this.view).findViewById(R.id.walletNameFieldEt);
                        Intrinsics.checkNotNullExpressionValue(nameField, "view.walletNameFieldEt");
                        name = nameField.getText().toString();
                        CashFlowDashboard walletDashboard = (CashFlowDashboard) this.dashboard;
                        String backgroundNo = walletDashboard.getCashFlowWalletBackgroundNo();
                        BigDecimal zero = BigDecimal.valueOf(0);
                        Intrinsics.checkNotNullExpressionValue(zero, "BigDecimal.valueOf(this.toLong())");
                        actions.addAmount(name, backgroundNo, zero);
                    } else {
                        EditText field = ((View) this.view).findViewById(R.id.walletBalanceFieldEt);
                        Intrinsics.checkNotNullExpressionValue(field, "view.walletBalanceFieldEt");
                        balance = field.getText().toString();
                        // BigDecimal needs plain numeric text: "1500.50" parses, while "1,500" or
                        // "abc" throws NumberFormatException and leads to the toast.
                        BigDecimal finalAmount = new BigDecimal(balance);
                        MutationActions walletActions = ((WalletPagerAdapter) this.presenter).listener;
                        EditText nameInput = ((View) this.view).findViewById(R.id.walletNameFieldEt);
                        Intrinsics.checkNotNullExpressionValue(nameInput, "view.walletNameFieldEt");
                        name = nameInput.getText().toString();
                        walletActions.addAmount(name, ((CashFlowDashboard) this.dashboard).getCashFlowWalletBackgroundNo(), finalAmount);
                    }
                } catch (Exception e) {
                    // The toast uses the adapter's context and changes nothing in the form, so the
                    // user can correct the balance and tap again.
                    Toast.makeText(((WalletPagerAdapter) this.presenter).context, R.string.please_fill_in_the_balance_with_valid_number, Toast.LENGTH_SHORT).show();
                    return;

                }
                return;
            default :
                // Kinds other than 0 and 1 end in a NullPointerException.
                throw null;
        }


    }
}
