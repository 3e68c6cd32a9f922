/*
 * Click handler for a quantity dialog, with kind choosing what a click does: step the quantity
 * field down by one, step it up by one, or dismiss the dialog. The two step kinds read the trimmed
 * text of qtyEt from the dialog's view, do the arithmetic as BigDecimal and write back the result
 * of formatDecimal.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import co.evnero.bossemployee.R;

import com.google.android.material.textfield.TextInputEditText;

import java.math.BigDecimal;

import app.ext.AppExtensionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class QuantityStepListener implements View.OnClickListener {
    // 0: decrease quantity, 1: increase quantity, 2: close the dialog
    public final int kind;
    /**
     * Holds the dialog's content View for kinds 0 and 1 and the AlertDialog itself for kind 2; a
     * mismatch fails with ClassCastException.
     */
    public final Object dialog;

    public QuantityStepListener(int i, Object obj) {
        this.kind = i;
        this.dialog = obj;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        if (i != 0) {
            if (i == 1) {
                View view2 = (View) this.dialog;
                Intrinsics.checkNotNullExpressionValue(view2, "dialogView");
                TextInputEditText textInputEditText = (TextInputEditText) view2.findViewById(R.id.qtyEt);
                Intrinsics.checkNotNullExpressionValue(textInputEditText, "dialogView.qtyEt");
                String obj = StringsKt.trim(String.valueOf(textInputEditText.getText())).toString();
                View view3 = (View) this.dialog;
                Intrinsics.checkNotNullExpressionValue(view3, "dialogView");
                EditText editText = (TextInputEditText) view3.findViewById(R.id.qtyEt);
                // A blank field is set straight to 1. Text that does not parse as a BigDecimal,
                // such as a lone ".", throws NumberFormatException, and the click is then ignored.
                // Fractions are kept, so 2.5 becomes 3.5 before formatting.
                String str;
                try {
                    str = StringsKt.isBlank(obj) ? "1" : AppExtensionsKt.formatDecimal(new BigDecimal(obj).add(BigDecimal.valueOf(1)));
                } catch (NumberFormatException e) {
                    return;
                }
                editText.setText(str);
            } else if (i == 2) {
                ((AlertDialog) this.dialog).dismiss();
            } else {
                // Kinds other than 0, 1 and 2 throw a NullPointerException.
                throw null;
            }
        } else {
            View view4 = (View) this.dialog;
            Intrinsics.checkNotNullExpressionValue(view4, "dialogView");
            TextInputEditText textInputEditText2 = (TextInputEditText) view4.findViewById(R.id.qtyEt);
            Intrinsics.checkNotNullExpressionValue(textInputEditText2, "dialogView.qtyEt");
            String obj2 = StringsKt.trim(String.valueOf(textInputEditText2.getText())).toString();
            View view5 = (View) this.dialog;
            Intrinsics.checkNotNullExpressionValue(view5, "dialogView");
            ((TextInputEditText) view5.findViewById(R.id.qtyEt)).setText(AppExtensionsKt.formatDecimal(new BigDecimal(obj2).subtract(BigDecimal.valueOf(1))));
        }
    }
}
