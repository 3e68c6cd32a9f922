/*
 * Opens one of the cash-flow report screen's two date pickers when its view is clicked, with the
 * kind fixed at construction choosing which. The dialog is read from the host activity on every
 * click rather than captured, so it must be assigned before the first click, or Kotlin's
 * uninitialized-property exception is thrown naming the missing field.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.view.View;

import co.evnero.bossemployee.module.cashflow.report.CashFlowReportActivity;

public final class CashFlowDatePickerClickListener implements View.OnClickListener {
    // 0 opens the "from" date picker, 1 the "to" date picker
    public final int kind;
    /**
     * Cast to CashFlowReportActivity inside onClick, so any other object makes the first click
     * throw ClassCastException.
     */
    public final Object host;

    public CashFlowDatePickerClickListener(int i, Object obj) {
        this.kind = i;
        this.host = obj;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        if (i != 0) {
            if (i == 1) {
                DatePickerDialog datePickerDialog = ((CashFlowReportActivity) this.host).toDatePickerDialog;
                if (datePickerDialog != null) {
                    datePickerDialog.show();
                } else {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("toDatePickerDialog");
                    throw null;
                }
            } else {
                throw null;
            }
        } else {
            DatePickerDialog datePickerDialog2 = ((CashFlowReportActivity) this.host).fromDatePickerDialog;
            if (datePickerDialog2 != null) {
                datePickerDialog2.show();
            } else {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("fromDatePickerDialog");
                throw null;
            }
        }
    }
}
