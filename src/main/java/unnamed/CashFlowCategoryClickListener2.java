/*
 * Lets one View.OnClickListener class serve several controls of a cash-flow category screen; the
 * id given at construction picks the action, and the stored activity is cast to
 * CashFlowCategoryActivity only when a click arrives.
 */
package unnamed;

import android.view.View;

import app.cashflow.category.ui.CashFlowCategoryDialogFragment;

import co.evnero.bossemployee.module.cashflow.category.CashFlowCategoryActivity;

/**
 * Click handler for CashFlowCategoryActivity. $id 0 and 1 both run refreshAdapter, so two views
 * share that action.
 */
public final class CashFlowCategoryClickListener2 implements View.OnClickListener {
    // Selects which click action this listener performs
    public final int $id;
    /**
     * Kept as Object and cast on every click, so passing anything other than a
     * CashFlowCategoryActivity only fails, with ClassCastException, at click time.
     */
    public final Object activity;


    public CashFlowCategoryClickListener2(int i, Object obj) {
        this.$id = i;
        this.activity = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.$id) {
            case 0:
                ((CashFlowCategoryActivity) activity).refreshAdapter();
                return;
            case 1:
                ((CashFlowCategoryActivity) activity).refreshAdapter();
                return;
            case 2:
                androidx.fragment.app.DialogFragment dialogFragment = new CashFlowCategoryDialogFragment();
                // With cancelable off, the back button and taps outside do not dismiss the dialog.
                dialogFragment.setCancelable(false);
                // Shown with a null tag, so the fragment manager cannot later look it up by tag.
                dialogFragment.show(((CashFlowCategoryActivity) activity).getSupportFragmentManager(), null);
                return;
            default:
                // Any other id throws a NullPointerException, because throwing a null reference
                // does that.
                throw null;
        }
    }

}
