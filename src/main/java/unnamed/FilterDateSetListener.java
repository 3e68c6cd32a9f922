/*
 * Records a date picked on the lead filter screen as the "from" or "to" bound, with the kind
 * choosing which. Both kinds write year, month and day into the activity's calendar and format the
 * activity's calendar field with its dateFormat into fromDate or toDate. They then put a
 * day-month-year rendering of that string into the matching text view. The activity's dateFormat
 * and calendar fields must be set before a date arrives, or Kotlin's uninitialized-property
 * exception is thrown naming the missing one.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import app.ext.ApiService;
import co.evnero.bossemployee.R;
import co.evnero.bossemployee.module.crm.leadlist.filter.FilterLeadDateActivity;

import java.text.DateFormat;
import java.util.Calendar;

public final class FilterDateSetListener implements DatePickerDialog.OnDateSetListener {
    // 0 sets the "from" date, 1 the "to" date
    public final int kind;
    public final Object host;

    public FilterDateSetListener(int i, Object obj) {
        this.kind = i;
        this.host = obj;
    }

    @Override
    public final void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        int kind = this.kind;
        // displayDate stays null when the stored date string is null, so setText then clears the
        // text view.
        String displayDate = null;
        if (kind != 0) {
            if (kind == 1) {
                ((FilterLeadDateActivity) this.host).getCalendar().set(1, year);
                ((FilterLeadDateActivity) this.host).getCalendar().set(2, month);
                ((FilterLeadDateActivity) this.host).getCalendar().set(5, dayOfMonth);
                // The three set calls above use Calendar field numbers 1, 2 and 5, which are YEAR,
                // MONTH and DAY_OF_MONTH. DatePicker's month is zero-based like Calendar.MONTH, so
                // picking the third month passes 2 and is stored with no shift.
                FilterLeadDateActivity filterLeadDateActivity = (FilterLeadDateActivity) this.host;
                DateFormat dateFormat = filterLeadDateActivity.dateFormat;
                if (dateFormat != null) {
                    Calendar calendar = filterLeadDateActivity.calendar;
                    if (calendar != null) {
                        // The stored value is dateFormat's output; the text view shows that string
                        // after formatDayMonthYear. Both kinds set fields through the same
                        // getCalendar accessor, so the two dates are kept apart only in fromDate
                        // and toDate.
                        filterLeadDateActivity.toDate = dateFormat.format(calendar.getTime());
                        TextView textView = (TextView) ((FilterLeadDateActivity) this.host).findViewById(R.id.filterToDateTv);
                        Intrinsics.checkNotNullExpressionValue(textView, "filterToDateTv");
                        String toDate = ((FilterLeadDateActivity) this.host).toDate;
                        if (toDate != null) {
                            displayDate = app.ext.DateFormatExtensionsKt.formatDayMonthYear(toDate);
                        }
                        textView.setText(displayDate);
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("calendar");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("dateFormat");
                throw null;
            }
            // Only kinds 0 and 1 are handled; any other value throws a NullPointerException.
            throw null;
        }
        ((FilterLeadDateActivity) this.host).getCalendar().set(1, year);
        ((FilterLeadDateActivity) this.host).getCalendar().set(2, month);
        ((FilterLeadDateActivity) this.host).getCalendar().set(5, dayOfMonth);
        FilterLeadDateActivity filterLeadDateActivity2 = (FilterLeadDateActivity) this.host;
        DateFormat dateFormat2 = filterLeadDateActivity2.dateFormat;
        if (dateFormat2 != null) {
            Calendar calendar2 = filterLeadDateActivity2.calendar;
            if (calendar2 != null) {
                // Same steps as the kind 1 branch, but the result goes to fromDate and to the
                // filterFromDateTv view.
                filterLeadDateActivity2.fromDate = dateFormat2.format(calendar2.getTime());
                TextView textView2 = (TextView) ((FilterLeadDateActivity) this.host).findViewById(R.id.filterFromDateTv);
                Intrinsics.checkNotNullExpressionValue(textView2, "filterFromDateTv");
                String fromDate = ((FilterLeadDateActivity) this.host).fromDate;
                if (fromDate != null) {
                    displayDate = app.ext.DateFormatExtensionsKt.formatDayMonthYear(fromDate);
                }
                textView2.setText(displayDate);
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("calendar");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("dateFormat");
        throw null;
    }
}
