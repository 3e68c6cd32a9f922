/*
 * Forwards a click on a cash-flow category row to the adapter's listener, passing the stored
 * category, as an edit when kind is 0 and as a delete when kind is 1.
 */
package unnamed;

import android.view.View;

import app.cashflow.category.ui.CashFlowCategoryAdapter;

import co.evnero.bossemployee.data.response.CashFlowCategory;

public final class CashFlowCategoryClickListener
implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object category;

    public CashFlowCategoryClickListener(int kind, Object owner, Object category) {
        this.kind = kind;
        this.owner = owner;
        this.category = category;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                ((CashFlowCategoryAdapter)this.owner).listener.onCategoryEdit((CashFlowCategory)this.category);
                return;
            }
            case 1: {
                ((CashFlowCategoryAdapter)this.owner).listener.onCategoryDelete((CashFlowCategory)this.category);
                return;
            }
        }
        // Any kind other than 0 or 1 throws a NullPointerException, so only those two values are
        // valid.
        throw null;
    }
}
