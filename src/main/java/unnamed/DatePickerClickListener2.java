package unnamed;

import android.app.DatePickerDialog;
import android.view.View;

import app.kpi.ui.DateFilterDialog;
import app.feature.config.FeatureConfig;

import java.util.Calendar;

/**
 * Opens the from or to date picker of a DateFilterDialog, first moving its calendar to the stored
 * date.
 */
public final class DatePickerClickListener2 implements View.OnClickListener {
	// 0: from date picker, 1: to date picker
	public final int kind;
	public final Object activity;

	@Override
	public final void onClick(View view) {
		switch(kind) {
		case 0:
			Calendar calendar = DateFilterDialog.getCalendar((DateFilterDialog)activity);
			String fromDate = DateFilterDialog.getFromDate((DateFilterDialog)activity);
			FeatureConfig config = FeatureConfig.instance;
			// Each calendar field is parsed from the part of the stored date string that a
			// FeatureConfig range selects. A non-numeric part throws NumberFormatException.
			calendar.set(Calendar.YEAR, Integer.parseInt(l2.u.e.J(fromDate, FeatureConfig.rangeFirst)));

			// Calendar months are zero-based, so a month part of "03" becomes 2.
			DateFilterDialog.getCalendar((DateFilterDialog)activity).set(Calendar.MONTH, Integer.parseInt(l2.u.e.J(DateFilterDialog.getFromDate((DateFilterDialog)activity), FeatureConfig.rangeSecond)) - 1);
			DateFilterDialog.getCalendar((DateFilterDialog)activity).set(Calendar.DAY_OF_MONTH, Integer.parseInt(l2.u.e.J(DateFilterDialog.getFromDate((DateFilterDialog)activity), FeatureConfig.rangeThird)));
			DatePickerDialog dateDialog = ((DateFilterDialog)activity).fromDatePickerDialog;
			if(dateDialog != null) {
				Calendar calendarAgain = ((DateFilterDialog)activity).calendar;
				if(calendarAgain != null) {
					// Year, month and day are read back from the calendar after the updates and
					// passed to the picker, so it opens on the stored date.
					dateDialog.updateDate(calendarAgain.get(Calendar.YEAR), DateFilterDialog.getCalendar((DateFilterDialog)activity).get(Calendar.MONTH), DateFilterDialog.getCalendar((DateFilterDialog)activity).get(Calendar.DAY_OF_MONTH));
					dateDialog = ((DateFilterDialog)activity).fromDatePickerDialog;
					if(dateDialog != null) {
						dateDialog.show();
					} else {
						// A missing picker or calendar ends in an exception instead of a silently
						// skipped click.
						l2.p.c.i.l("fromDatePicker");
						throw null;
					}
				} else {
					l2.p.c.i.l("calendar");
					throw null;
				}
			}else {
				l2.p.c.i.l("fromDatePicker");
				throw null;
			}

			return;
		case 1:
			Calendar calendar1 = DateFilterDialog.getCalendar((DateFilterDialog)activity);
			String toDate = DateFilterDialog.getToDate((DateFilterDialog)activity);
			FeatureConfig config1 = FeatureConfig.instance;
			calendar1.set(Calendar.YEAR, Integer.parseInt(l2.u.e.J(toDate, FeatureConfig.rangeFirst)));

			// Same steps as the from date, reading the stored to date instead.
			DateFilterDialog.getCalendar((DateFilterDialog)activity).set(Calendar.MONTH, Integer.parseInt(l2.u.e.J(DateFilterDialog.getToDate((DateFilterDialog)activity), FeatureConfig.rangeSecond)) - 1);
			DateFilterDialog.getCalendar((DateFilterDialog)activity).set(Calendar.DAY_OF_MONTH, Integer.parseInt(l2.u.e.J(DateFilterDialog.getToDate((DateFilterDialog)activity), FeatureConfig.rangeThird)));
			DatePickerDialog toDialog = ((DateFilterDialog)activity).toDatePickerDialog;
			if(toDialog != null) {
				Calendar calendarAgain1 = ((DateFilterDialog)activity).calendar;
				if(calendarAgain1 != null) {
					toDialog.updateDate(calendarAgain1.get(Calendar.YEAR), DateFilterDialog.getCalendar((DateFilterDialog)activity).get(Calendar.MONTH), DateFilterDialog.getCalendar((DateFilterDialog)activity).get(Calendar.DAY_OF_MONTH));
					toDialog = ((DateFilterDialog)activity).toDatePickerDialog;
					if(toDialog != null) {
						toDialog.show();
					} else {
						l2.p.c.i.l("toDatePicker");
						throw null;
					}
				} else {
					l2.p.c.i.l("calendar");
					throw null;
				}
			} else {
				l2.p.c.i.l("toDatePicker");
				throw null;
			}

			return;
		default:
			throw null;
		}
	}

	public DatePickerClickListener2(int kind, Object activity) {
		this.kind = kind;
		this.activity = activity;
	}
}
