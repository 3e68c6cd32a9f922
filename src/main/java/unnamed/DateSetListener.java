/*
 * Writes a date picked in a DatePickerDialog back into a DateRangeDialog: mode 0 sets the start of
 * the range and mode 1 the end. For the chosen side it sets the dialog's calendar, formats it with
 * the given SimpleDateFormat into the dialog's date string, and shows that string, reformatted for
 * display, in the matching text view. The dialog's calendar, date string and dialogView must all
 * be initialised before a date is picked. Reading any of them while null throws
 * UninitializedPropertyAccessException.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import app.cashflow.filter2.DateRangeDialog;
import app.ext.AppExtensionsKt;
import co.evnero.bossemployee.R;
import kotlin.jvm.internal.Intrinsics;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public final class DateSetListener implements DatePickerDialog.OnDateSetListener {
    /**
     * 0 updates fromDateCalendar, fromDate and the from-date text view, 1 updates the to-date
     * ones, and any other value throws a NullPointerException.
     */
    public final int mode;
    public final Object fragment;
    /**
     * Cast to SimpleDateFormat on each pick; its pattern decides the text stored in fromDate or
     * toDate.
     */
    public final Object dateFormat;

    @Override
    public final void onDateSet(DatePicker picker, int year, int month, int dayOfMonth) {
        int mode = this.mode;
        if (mode != 0) {
            if (mode != 1) {
                throw null;
            }
            Calendar toDateCalendar = ((DateRangeDialog) this.fragment).toDateCalendar;
            if (toDateCalendar == null) {
                Intrinsics.throwUninitializedPropertyAccessException("toDateCalendar");
                throw null;
            }
            // DatePicker months are zero-based like Calendar's, so the value is passed straight
            // through. Picking 5 March arrives as month 2 and sets Calendar month 2. The
            // time-of-day fields keep their earlier values.
            toDateCalendar.set(year, month, dayOfMonth);
            DateRangeDialog dialog = (DateRangeDialog) this.fragment;
            SimpleDateFormat format = (SimpleDateFormat) this.dateFormat;
            Calendar toDateCalendar2 = dialog.toDateCalendar;
            if (toDateCalendar2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("toDateCalendar");
                throw null;
            }
            String formattedDate = format.format(toDateCalendar2.getTime());
            Intrinsics.checkNotNullExpressionValue(formattedDate, "dateFormat.format(toDateCalendar.time)");
            // The text view is filled from this stored string, not from the calendar, so the field
            // must be written before the view is updated below.
            dialog.toDate = formattedDate;
            View dialogView = ((DateRangeDialog) this.fragment).dialogView;
            if (dialogView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("dialogView");
                throw null;
            }
            TextView textView = (TextView) dialogView.findViewById(R.id.cashFlowStatsToDateTv);
            Intrinsics.checkNotNullExpressionValue(textView, "dialogView.cashFlowStatsToDateTv");
            String toDate = ((DateRangeDialog) this.fragment).toDate;
            if (toDate == null) {
                Intrinsics.throwUninitializedPropertyAccessException("toDate");
                throw null;
            }
            // The stored string goes through formatDisplayDate, so the text shown can differ in
            // layout from the value kept in toDate.
            textView.setText(app.feature.config.AppHelper.INSTANCE.formatDisplayDate(toDate));
            return;
        }
        // Mode 0 repeats the same steps for the start of the range.
        Calendar fromDateCalendar = ((DateRangeDialog) this.fragment).fromDateCalendar;
        if (fromDateCalendar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("fromDateCalendar");
            throw null;
        }
        fromDateCalendar.set(year, month, dayOfMonth);
        DateRangeDialog dialog = (DateRangeDialog) this.fragment;
        SimpleDateFormat format = (SimpleDateFormat) this.dateFormat;
        Calendar fromDateCalendar2 = dialog.fromDateCalendar;
        if (fromDateCalendar2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("fromDateCalendar");
            throw null;
        }
        String formattedDate = format.format(fromDateCalendar2.getTime());
        Intrinsics.checkNotNullExpressionValue(formattedDate, "dateFormat.format(fromDateCalendar.time)");
        dialog.fromDate = formattedDate;
        View dialogView = ((DateRangeDialog) this.fragment).dialogView;
        if (dialogView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dialogView");
            throw null;
        }
        TextView textView = (TextView) dialogView.findViewById(R.id.cashFlowStatsFromDateTv);
        Intrinsics.checkNotNullExpressionValue(textView, "dialogView.cashFlowStatsFromDateTv");
        String fromDate = ((DateRangeDialog) this.fragment).fromDate;
        if (fromDate == null) {
            Intrinsics.throwUninitializedPropertyAccessException("fromDate");
            throw null;
        }
        textView.setText(app.feature.config.AppHelper.INSTANCE.formatDisplayDate(fromDate));
    }

    /**
     * obj is cast to the DateRangeDialog and obj2 to the SimpleDateFormat each time a date is set.
     */
    public DateSetListener(int i, Object obj, Object obj2) {
        this.mode = i;
        this.fragment = obj;
        this.dateFormat = obj2;
    }
}
