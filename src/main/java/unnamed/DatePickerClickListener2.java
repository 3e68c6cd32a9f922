/*
 * Opens the from or to date picker of a date filter dialog, first moving the picker to the date
 * held as text. The held date string is cut into year, month and day parts by three index ranges
 * from the shared FeatureConfig. Each part is parsed as an integer and written into the dialog's
 * Calendar, and the picker is then updated from that Calendar and shown. Both kinds write into the
 * same Calendar, so each click overwrites what the other set.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.view.View;

import app.kpi.ui.DateFilterDialog;
import app.feature.config.FeatureConfig;

import java.util.Calendar;

public final class DatePickerClickListener2 implements View.OnClickListener {
	// 0: from date picker, 1: to date picker
	public final int kind;
	public final Object activity;

	@Override
	public final void onClick(View view) {
		switch(kind) {
		case 0:
			Calendar calendar = ((DateFilterDialog) activity).getCalendar();
			String fromDate = ((DateFilterDialog) activity).getFromDate();
			FeatureConfig config = FeatureConfig.INSTANCE;
			// Each slice must hold only digits. A non-numeric slice makes parseInt throw
			// NumberFormatException, and a range past the end of the string makes slice throw
			// before any picker opens.
			calendar.set(Calendar.YEAR, Integer.parseInt(kotlin.text.StringsKt.slice(fromDate, FeatureConfig.INSTANCE.getRangeFirst())));

			((DateFilterDialog) activity).getCalendar().set(Calendar.MONTH, Integer.parseInt(kotlin.text.StringsKt.slice(((DateFilterDialog) activity).getFromDate(), FeatureConfig.INSTANCE.getRangeSecond())) - 1);
			((DateFilterDialog) activity).getCalendar().set(Calendar.DAY_OF_MONTH, Integer.parseInt(kotlin.text.StringsKt.slice(((DateFilterDialog) activity).getFromDate(), FeatureConfig.INSTANCE.getRangeThird())));
			// Calendar months start at 0, which is why the parsed month part was lowered by one: a
			// part reading 03 is stored as 2, and DatePickerDialog.updateDate takes the same
			// 0-based month.
			DatePickerDialog dateDialog = ((DateFilterDialog)activity).getFromDatePicker();
			if(dateDialog != null) {
				// If the picker or the calendar is null, UninitializedPropertyAccessException is
				// thrown naming the missing property, and nothing opens.
				Calendar calendarAgain = ((DateFilterDialog)activity).calendar;
				if(calendarAgain != null) {
					dateDialog.updateDate(calendarAgain.get(Calendar.YEAR), ((DateFilterDialog) activity).getCalendar().get(Calendar.MONTH), ((DateFilterDialog) activity).getCalendar().get(Calendar.DAY_OF_MONTH));
					dateDialog = ((DateFilterDialog)activity).getFromDatePicker();
					if(dateDialog != null) {
						// The picker is shown only after updateDate, so it opens at the parsed
						// date instead of its previous one.
						dateDialog.show();
					} else {
						kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("fromDatePicker");
						throw null;
					}
				} else {
					kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("calendar");
					throw null;
				}
			}else {
				kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("fromDatePicker");
				throw null;
			}

			return;
		case 1:
			// Same steps as the from case, reading the to date and updating the to picker.
			Calendar calendar1 = ((DateFilterDialog) activity).getCalendar();
			String toDate = ((DateFilterDialog) activity).getToDate();
			FeatureConfig config1 = FeatureConfig.INSTANCE;
			calendar1.set(Calendar.YEAR, Integer.parseInt(kotlin.text.StringsKt.slice(toDate, FeatureConfig.INSTANCE.getRangeFirst())));

			((DateFilterDialog) activity).getCalendar().set(Calendar.MONTH, Integer.parseInt(kotlin.text.StringsKt.slice(((DateFilterDialog) activity).getToDate(), FeatureConfig.INSTANCE.getRangeSecond())) - 1);
			((DateFilterDialog) activity).getCalendar().set(Calendar.DAY_OF_MONTH, Integer.parseInt(kotlin.text.StringsKt.slice(((DateFilterDialog) activity).getToDate(), FeatureConfig.INSTANCE.getRangeThird())));
			DatePickerDialog toDialog = ((DateFilterDialog)activity).getToDatePicker();
			if(toDialog != null) {
				Calendar calendarAgain1 = ((DateFilterDialog)activity).calendar;
				if(calendarAgain1 != null) {
					toDialog.updateDate(calendarAgain1.get(Calendar.YEAR), ((DateFilterDialog) activity).getCalendar().get(Calendar.MONTH), ((DateFilterDialog) activity).getCalendar().get(Calendar.DAY_OF_MONTH));
					toDialog = ((DateFilterDialog)activity).getToDatePicker();
					if(toDialog != null) {
						toDialog.show();
					} else {
						kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("toDatePicker");
						throw null;
					}
				} else {
					kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("calendar");
					throw null;
				}
			} else {
				kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("toDatePicker");
				throw null;
			}

			return;
		default:
			throw null;
		}
	}

	/**
	 * kind 0 opens the from picker and 1 the to picker; other values make onClick throw a
	 * NullPointerException.
	 */
	public DatePickerClickListener2(int kind, Object activity) {
		this.kind = kind;
		this.activity = activity;
	}
}
