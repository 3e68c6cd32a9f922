/*
 * Handles taps on the plus and minus buttons beside an invoice amount field. Each instance holds a
 * mode, the field, an indicator icon and the activity used to look up colors. A click rewrites the
 * field's text with the new amount through formatDecimal. The indicator is tinted primary after an
 * increment, or gray once a decrement leaves the amount below 2.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import app.ext.AppExtensionsKt;

import co.evnero.bossemployee.R;
import co.evnero.bossemployee.module.invoice.InvoiceManageActivity;

import com.google.android.material.textfield.TextInputEditText;

import java.math.BigDecimal;

import kotlin.jvm.internal.Intrinsics;

public final class AmountStepClickListener implements View.OnClickListener {
    /**
     * Chooses the action in onClick: 0 adds 1 and 1 subtracts 1. Any other value makes onClick
     * throw a NullPointerException via throw null.
     */
    public final int mode;
    /**
     * Cast to InvoiceManageActivity only to serve as the context for resolving tint colors.
     */
    public final Object activity;
    /**
     * Cast to TextInputEditText; its trimmed text is both the input amount and the place the
     * result is written.
     */
    public final Object amountField;
    /**
     * Cast to ImageView and recolored through setColorFilter.
     */
    public final Object indicator;

    public AmountStepClickListener(int mode, Object activity, Object amountField, Object indicator) {
        this.mode = mode;
        this.activity = activity;
        this.amountField = amountField;
        this.indicator = indicator;
    }

    // Mode 0 increments the amount, mode 1 decrements it while it stays at least 1.
    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        if (mode == 0) {
            TextInputEditText textInputEditText = (TextInputEditText) this.amountField;
            // When the isBlank check on the text is true, the result is 0 + 1 = 1; otherwise it
            // is the parsed text plus 1, so "4" gives 5. Non-numeric text makes the BigDecimal
            // constructor throw NumberFormatException, and the click is then ignored.
            BigDecimal bigDecimal;
            try {
                bigDecimal = !kotlin.text.StringsKt.isBlank(kotlin.text.StringsKt.trim((CharSequence) String.valueOf(textInputEditText.getText())).toString()) ? new BigDecimal(kotlin.text.StringsKt.trim((CharSequence) String.valueOf(((TextInputEditText) this.amountField).getText())).toString()).add(BigDecimal.valueOf(1L)) : BigDecimal.valueOf(0L).add(BigDecimal.valueOf(1L));
            } catch (NumberFormatException e) {
                return;
            }
            Intrinsics.checkNotNullExpressionValue(bigDecimal, "this.add(other)");
            // The indicator is tinted primary on every successful increment, so a gray tint left
            // by mode 1 is undone.
            textInputEditText.setText(AppExtensionsKt.formatDecimal(bigDecimal));
            ((ImageView) this.indicator).setColorFilter(androidx.core.content.ContextCompat.getColor((InvoiceManageActivity) this.activity, R.color.colorPrimary));
        } else if (mode == 1) {
            // Blank text is left alone by the minus button, since there is nothing to decrement.
            if (!kotlin.text.StringsKt.isBlank(kotlin.text.StringsKt.trim((CharSequence) String.valueOf(((TextInputEditText) this.amountField).getText())).toString())) {
                // Non-numeric text, such as a lone ".", is ignored here as in mode 0.
                BigDecimal bigDecimal2;
                try {
                    bigDecimal2 = new BigDecimal(kotlin.text.StringsKt.trim((CharSequence) String.valueOf(((TextInputEditText) this.amountField).getText())).toString());
                } catch (NumberFormatException e) {
                    return;
                }
                BigDecimal two = BigDecimal.valueOf(2L);
                Intrinsics.checkNotNullExpressionValue(two, "BigDecimal.valueOf(this.toLong())");
                // Decrements only from 2 upward. "5" becomes 4, while "1" or "1.5" fail this check
                // and the text is left as it is, so the minus button cannot take the amount below
                // 1.
                if (bigDecimal2.compareTo(two) >= 0) {
                    TextInputEditText textInputEditText2 = (TextInputEditText) this.amountField;
                    BigDecimal subtract = new BigDecimal(kotlin.text.StringsKt.trim((CharSequence) String.valueOf(textInputEditText2.getText())).toString()).subtract(BigDecimal.valueOf(1L));
                    Intrinsics.checkNotNullExpressionValue(subtract, "this.subtract(other)");
                    textInputEditText2.setText(AppExtensionsKt.formatDecimal(subtract));
                    // Reads back the text just written, after formatting, rather than reusing
                    // subtract. For "2" the new value 1 is below 2, so the indicator turns gray;
                    // "3" gives 2 and the tint stays.
                    BigDecimal bigDecimal3 = new BigDecimal(kotlin.text.StringsKt.trim((CharSequence) String.valueOf(((TextInputEditText) this.amountField).getText())).toString());
                    BigDecimal two2 = BigDecimal.valueOf(2L);
                    Intrinsics.checkNotNullExpressionValue(two2, "BigDecimal.valueOf(this.toLong())");
                    if (bigDecimal3.compareTo(two2) < 0) {
                        ((ImageView) this.indicator).setColorFilter(androidx.core.content.ContextCompat.getColor((InvoiceManageActivity) this.activity, R.color.colorGray));
                    }
                }
            }
        } else {
            throw null;
        }
    }
}
