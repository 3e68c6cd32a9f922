/*
 * Keeps an adapter's hidden-category list in step with a category row's checkbox when it is
 * clicked, then passes the whole list to the adapter's listener. Mode 0 works out the new state
 * from whether the category number is already in the list, and sets the checkbox to match. Mode 1
 * reads the checkbox's current checked state and updates the list to follow it.
 */
package unnamed;

import android.view.View;

import app.cashflow.category.ui.CashFlowCategoryAdapter;
import co.evnero.bossemployee.data.response.CashFlowCategory;

public final class CategoryCheckClickListener implements View.OnClickListener {
    /**
     * Picks the branch in onClick: 0 toggles from list membership, 1 follows the checkbox, and any
     * other value throws a NullPointerException.
     */
    public final int mode;
    public final Object adapter;
    public final Object category;
    public final Object holder;

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        if (mode != 0) {
            if (mode != 1) {
                throw null;
            }
            // In this mode the view holder and the category arrive in swapped order.
            if (((CashFlowCategoryAdapter.CashFlowCategoryViewHolder) this.category).checkBox.isChecked()) {
                ((CashFlowCategoryAdapter) this.adapter).hiddenList.add(((CashFlowCategory) this.holder).getCashFlowCategoryNo());
            } else {
                ((CashFlowCategoryAdapter) this.adapter).hiddenList.remove(((CashFlowCategory) this.holder).getCashFlowCategoryNo());
            }
            ((CashFlowCategoryAdapter) this.adapter).listener.onHiddenListChanged(((CashFlowCategoryAdapter) this.adapter).hiddenList);
            return;
        }
        // Membership decides the toggle, so the box always ends up showing whether the number is
        // in hiddenList. For example, a number already in the list is removed and its box
        // unchecked.
        if (((CashFlowCategoryAdapter) this.adapter).hiddenList.contains(((CashFlowCategory) this.category).getCashFlowCategoryNo())) {
            ((CashFlowCategoryAdapter) this.adapter).hiddenList.remove(((CashFlowCategory) this.category).getCashFlowCategoryNo());
            ((CashFlowCategoryAdapter.CashFlowCategoryViewHolder) this.holder).checkBox.setChecked(false);
        } else {
            ((CashFlowCategoryAdapter) this.adapter).hiddenList.add(((CashFlowCategory) this.category).getCashFlowCategoryNo());
            ((CashFlowCategoryAdapter.CashFlowCategoryViewHolder) this.holder).checkBox.setChecked(true);
        }
        ((CashFlowCategoryAdapter) this.adapter).listener.onHiddenListChanged(((CashFlowCategoryAdapter) this.adapter).hiddenList);
    }

    /**
     * obj is cast to the adapter. In mode 0, obj2 and obj3 are cast to the category and the view
     * holder; in mode 1 they are cast the other way round.
     */
    public CategoryCheckClickListener(int i, Object obj, Object obj2, Object obj3) {
        this.mode = i;
        this.adapter = obj;
        this.category = obj2;
        this.holder = obj3;
    }
}
