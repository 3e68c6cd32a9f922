/*
 * Shows one of the two date picker dialogs held by the lead management activity when a view is
 * clicked, choosing the dialog by kind.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.view.View;

import co.evnero.bossemployee.module.crm.manageleads.ManageLeadActivity;

import kotlin.jvm.internal.Intrinsics;

public final class DatePickerClickListener implements View.OnClickListener {
    // 0 opens the date picker, 1 the lead date picker
    public final int kind;
    public final Object activity;

    public DatePickerClickListener(int kind, Object activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                // The activity must have created this dialog before the first click. If the field
                // is still null, an UninitializedPropertyAccessException is thrown instead of
                // showing anything.
                DatePickerDialog dialog = ((ManageLeadActivity)this.activity).datePickerDialog;
                if (dialog != null) {
                    dialog.show();
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("datePickerDialog");
                throw null;
            }
            case 1: {
                DatePickerDialog datePickerDialog = ((ManageLeadActivity)this.activity).leadDatePickerDialog;
                if (datePickerDialog != null) {
                    datePickerDialog.show();
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("leadDatePickerDialog");
                throw null;
            }
        }
        // Any kind other than 0 or 1 throws a NullPointerException.
        throw null;
    }
}
