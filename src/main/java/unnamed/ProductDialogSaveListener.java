/*
 * Handles the two buttons of the product edit dialog on the invoice management screen: kind 0
 * validates the dialog fields and writes them back into the invoice's product list, and kind 1
 * removes the product. Validation runs in a fixed order of name, quantity, price, then discount
 * and tax. It stops at the first failure with an error alert built on the activity, and the dialog
 * stays open. Both paths then refresh the activity's product adapter, recalculate the invoice
 * totals and dismiss the dialog. All shared state lives on the activity reached through the owner,
 * so the stored position must still point at the same product when the button is clicked.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.invoice.ProductDialogLambda;
import app.invoice.form.InvoiceProductItem;
import co.evnero.bossemployee.R;
import co.evnero.bossemployee.module.invoice.InvoiceManageActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.xw.repo.XEditText;

import java.math.BigDecimal;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ProductDialogSaveListener implements View.OnClickListener {
    // 0 saves the edited product, 1 removes it
    public final int kind;
    /**
     * Index of the edited product in the activity's product list, used both for updating and for
     * removing it.
     */
    public final int position;
    /**
     * The AlertDialog that hosts the form, dismissed only after a successful save or a removal.
     */
    public final Object dialog;
    /**
     * A ProductDialogLambda, read only for its activity field.
     */
    public final Object owner;
    /**
     * The dialog's root view; every field is looked up from it by id on each read.
     */
    public final Object dialogView;
    /**
     * The InvoiceProductItem being edited, which supplies the id, code, price and unit that are
     * copied unchanged into the update.
     */
    public final Object item;
    /**
     * Kind 1 reads only position, dialog and owner, but the remaining values still have to be
     * passed.
     */
    public ProductDialogSaveListener(int kind, int position, Object dialog, Object owner, Object dialogView, Object item) {
        this.kind = kind;
        this.position = position;
        this.dialog = dialog;
        this.owner = owner;
        this.dialogView = dialogView;
        this.item = item;
    }

    @Override
    public final void onClick(View controller) {
        switch (this.kind) {
            case 0: {
                View dialogView = (View)this.dialogView;
                Intrinsics.checkNotNullExpressionValue(dialogView, "dialogView");
                String productNameText = ((XEditText)dialogView.findViewById(R.id.productNameEt)).getTextTrimmed();
                Intrinsics.checkNotNullExpressionValue(productNameText, "dialogView.productNameEt.textTrimmed");
                // A name made only of whitespace is rejected the same as an empty one.
                if (StringsKt.isBlank(productNameText)) {
                    InvoiceManageActivity invoiceManageActivity = ((ProductDialogLambda)this.owner).activity;
                    Intrinsics.checkNotNullParameter(invoiceManageActivity, "context");
                    AlertDialog.Builder builder = new AlertDialog.Builder((Context)invoiceManageActivity);
                    builder.setTitle(R.string.request_error);
                    builder.setMessage(R.string.input_the_product_name);
                    builder.setPositiveButton(R.string.close, null);
                    builder.create().show();
                    return;
                }
                View dialogView2 = (View)this.dialogView;
                Intrinsics.checkNotNullExpressionValue(dialogView2, "dialogView");
                CharSequence qtyText = ((TextInputEditText)dialogView2.findViewById(R.id.qtyEt)).getText();
                // The quantity must be at least 1. For example, "0" and "0.5" are rejected, while
                // "1" and "2.5" pass. compareTo ignores scale, so "1.00" counts as 1. Text that
                // does not parse, such as a lone ".", is rejected the same way.
                BigDecimal qty;
                try {
                    qty = new BigDecimal(StringsKt.trim(String.valueOf(qtyText)).toString());
                } catch (NumberFormatException e) {
                    qty = null;
                }
                if (qty == null || qty.compareTo(BigDecimal.valueOf(1)) < 0) {
                    InvoiceManageActivity invoiceManageActivity = ((ProductDialogLambda)this.owner).activity;
                    Intrinsics.checkNotNullParameter(invoiceManageActivity, "context");
                    AlertDialog.Builder builder = new AlertDialog.Builder((Context)invoiceManageActivity);
                    builder.setTitle(R.string.request_error);
                    builder.setMessage(R.string.quantity_must_not_be_zero);
                    builder.setPositiveButton(R.string.close, null);
                    builder.create().show();
                    return;
                }
                View dialogView3 = (View)this.dialogView;
                Intrinsics.checkNotNullExpressionValue(dialogView3, "dialogView");
                String priceText = ((XEditText)dialogView3.findViewById(R.id.priceEt)).getTextTrimmed();
                Intrinsics.checkNotNullExpressionValue(priceText, "dialogView.priceEt.textTrimmed");
                // Only presence is checked for the price: any non-blank text passes, and it is not
                // parsed here.
                if (StringsKt.isBlank(priceText)) {
                    InvoiceManageActivity invoiceManageActivity = ((ProductDialogLambda)this.owner).activity;
                    Intrinsics.checkNotNullParameter(invoiceManageActivity, "context");
                    AlertDialog.Builder builder = new AlertDialog.Builder((Context)invoiceManageActivity);
                    builder.setTitle(R.string.request_error);
                    builder.setMessage(R.string.input_the_price);
                    builder.setPositiveButton(R.string.close, null);
                    builder.create().show();
                    return;
                }
                // The discount limit applies only when the activity's discount type id is the
                // string "1"; with any other type id the discount field is not checked at all.
                if (Intrinsics.areEqual(((ProductDialogLambda)this.owner).activity.getDiscountTypeId(), "1")) {
                    View dialogView4 = (View)this.dialogView;
                    Intrinsics.checkNotNullExpressionValue(dialogView4, "dialogView");
                    CharSequence discountText = ((XEditText)dialogView4.findViewById(R.id.discountEt)).getText();
                    String discount = StringsKt.trim(String.valueOf(discountText)).toString();
                    // an empty discount is not limited
                    if (!StringsKt.isBlank(discount)) {
                        View dialogView5 = (View)this.dialogView;
                        Intrinsics.checkNotNullExpressionValue(dialogView5, "dialogView");
                        CharSequence discountInput = ((XEditText)dialogView5.findViewById(R.id.discountEt)).getText();
                        // Only the upper bound is checked. For example, "100" and "100.0" pass
                        // because compareTo ignores scale, while "100.01" is rejected.
                        if (new BigDecimal(StringsKt.trim(String.valueOf(discountInput)).toString()).compareTo(BigDecimal.valueOf(100)) > 0) {
                            InvoiceManageActivity invoiceManageActivity = ((ProductDialogLambda)this.owner).activity;
                            Intrinsics.checkNotNullParameter(invoiceManageActivity, "context");
                            AlertDialog.Builder builder = new AlertDialog.Builder((Context)invoiceManageActivity);
                            builder.setTitle(R.string.request_error);
                            builder.setMessage(R.string.discount_must_be_less_100);
                            builder.setPositiveButton(R.string.close, null);
                            builder.create().show();
                            return;
                        }
                    }
                }
                // The tax check mirrors the discount check and runs only when the tax type id is
                // "1".
                if (Intrinsics.areEqual(((ProductDialogLambda)this.owner).activity.getTaxTypeId(), "1")) {
                    View dialogView6 = (View)this.dialogView;
                    Intrinsics.checkNotNullExpressionValue(dialogView6, "dialogView");
                    CharSequence taxText = ((XEditText)dialogView6.findViewById(R.id.taxEt)).getText();
                    String tax = StringsKt.trim(String.valueOf(taxText)).toString();
                    // an empty tax is not limited
                    if (!StringsKt.isBlank(tax)) {
                        View dialogView7 = (View)this.dialogView;
                        Intrinsics.checkNotNullExpressionValue(dialogView7, "dialogView");
                        CharSequence taxInput = ((XEditText)dialogView7.findViewById(R.id.taxEt)).getText();
                        if (new BigDecimal(StringsKt.trim(String.valueOf(taxInput)).toString()).compareTo(BigDecimal.valueOf(100)) > 0) {
                            InvoiceManageActivity invoiceManageActivity = ((ProductDialogLambda)this.owner).activity;
                            Intrinsics.checkNotNullParameter(invoiceManageActivity, "context");
                            AlertDialog.Builder builder = new AlertDialog.Builder((Context)invoiceManageActivity);
                            builder.setTitle(R.string.request_error);
                            builder.setMessage(R.string.tax_must_be_less_100);
                            builder.setPositiveButton(R.string.close, null);
                            builder.create().show();
                            return;
                        }
                    }
                }
                // Every field is read again from the dialog here instead of reusing the values
                // checked above, so the saved name and quantity are the trimmed texts that passed
                // validation.
                InvoiceManageActivity invoiceManageActivity = ((ProductDialogLambda)this.owner).activity;
                int index = this.position;
                String productId = ((InvoiceProductItem)this.item).productId;
                View view = (View)this.dialogView;
                Intrinsics.checkNotNullExpressionValue(view, "dialogView");
                CharSequence nameText = ((XEditText)view.findViewById(R.id.productNameEt)).getText();
                String productName = StringsKt.trim(String.valueOf(nameText)).toString();
                String productCode = ((InvoiceProductItem)this.item).productCode;
                View view2 = (View)this.dialogView;
                Intrinsics.checkNotNullExpressionValue(view2, "dialogView");
                CharSequence quantityText = ((TextInputEditText)view2.findViewById(R.id.qtyEt)).getText();
                String quantity = StringsKt.trim(String.valueOf(quantityText)).toString();
                InvoiceProductItem invoiceProductItem = (InvoiceProductItem)this.item;
                // The price passed on comes from the stored item, falling back to "0" when it is
                // null. It does not come from the priceEt field that was checked for non-blank
                // text above.
                String itemPrice = invoiceProductItem.price;
                CharSequence price = itemPrice != null ? itemPrice : "0";
                View dialogView8 = (View)this.dialogView;
                Intrinsics.checkNotNullExpressionValue(dialogView8, "dialogView");
                // Discount and tax are passed as trimmed text whatever the type ids are, so an
                // empty field reaches updateItem as an empty string.
                String discountTrimmed = ((XEditText)dialogView8.findViewById(R.id.discountEt)).getTextTrimmed();
                Intrinsics.checkNotNullExpressionValue(discountTrimmed, "dialogView.discountEt.textTrimmed");
                View dialogView9 = (View)this.dialogView;
                Intrinsics.checkNotNullExpressionValue(dialogView9, "dialogView");
                String taxTrimmed = ((XEditText)dialogView9.findViewById(R.id.taxEt)).getTextTrimmed();
                Intrinsics.checkNotNullExpressionValue(taxTrimmed, "dialogView.taxEt.textTrimmed");
                String unit = invoiceProductItem.unit;
                View dialogView10 = (View)this.dialogView;
                Intrinsics.checkNotNullExpressionValue(dialogView10, "dialogView");
                // updateItem takes the position followed by the item's values in a fixed order,
                // with the trimmed description text as the last argument.
                invoiceManageActivity.updateItem(index, productId, productName, productCode, (String)price, quantity, discountTrimmed, taxTrimmed, unit, ((XEditText)dialogView10.findViewById(R.id.descEt)).getTextTrimmed());
                RecyclerView.Adapter adapter = ((ProductDialogLambda)this.owner).activity.productAdapter;
                // If the adapter has not been set on the activity, an
                // UninitializedPropertyAccessException is thrown after updateItem has already
                // changed the item, and the dialog stays open.
                if (adapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("productAdapter");
                    throw null;
                }
                // notifyDataSetChanged redraws every row, and the totals are recalculated after the
                // data change. The dialog is dismissed last, only after both succeed.
                adapter.notifyDataSetChanged();
                ((ProductDialogLambda)this.owner).activity.calculateTotals();
                ((AlertDialog)this.dialog).dismiss();
                return;
            }
            case 1: {
                ((ProductDialogLambda)this.owner).activity.getProductItems().remove(this.position);
                RecyclerView.Adapter adapter = ((ProductDialogLambda)this.owner).activity.productAdapter;
                if (adapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("productAdapter");
                    throw null;
                }
                // This uses the same refresh order as a save: redraw the rows, recalculate the
                // totals, then dismiss the dialog.
                adapter.notifyDataSetChanged();
                ((ProductDialogLambda)this.owner).activity.calculateTotals();
                ((AlertDialog)this.dialog).dismiss();
                return;
            }
        }
        // Any kind other than 0 or 1 throws a NullPointerException.
        throw null;
    }
}
