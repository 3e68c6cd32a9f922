/*
 * Shows the from or to date picker of a date range dialog when a view is clicked, chosen by kind.
 * If the chosen picker has not been created yet, an UninitializedPropertyAccessException naming it
 * is thrown instead.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.view.View;

import app.cashflow.filter2.DateRangeDialog;

public final class DatePickerShowListener implements View.OnClickListener {
	// 0: from date picker, 1: to date picker
	public final int kind;
	public final Object fragment;

	@Override
	public final void onClick(View view) {
		switch(kind) {
		case 0:
			DatePickerDialog datePickerDialog = ((DateRangeDialog)fragment).getFromDatePicker();
			if(datePickerDialog != null) {
				datePickerDialog.show();
				return;
			}

			kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("fromDatePickerDialog");
			throw null;
		case 1:
			datePickerDialog = ((DateRangeDialog)fragment).getToDatePicker();
			if(datePickerDialog != null) {
				datePickerDialog.show();
				return;
			}

			kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("toDatePickerDialog");
			throw null;
		default:
			throw null;
		}
	}

	/**
	 * kind 0 opens the from picker and 1 the to picker; other values throw on click.
	 */
	public DatePickerShowListener(int kind, Object fragment) {
		this.kind = kind;
		this.fragment = fragment;
	}
}
