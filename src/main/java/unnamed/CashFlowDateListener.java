/*
 * Handles a date picked in a DatePickerDialog on the cash-flow report screen, with kind choosing
 * whether it is the report's start or end. The picked year, month and day go into the activity's
 * matching Calendar. That Calendar is formatted with the supplied SimpleDateFormat into fromDate
 * or toDate, and the matching label is then set from that string through formatDayMonthYear. Both
 * Calendars must already be initialized on the activity when a date is picked.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import co.evnero.bossemployee.R;
import co.evnero.bossemployee.module.cashflow.report.CashFlowReportActivity;

import app.ext.AppExtensionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public final class CashFlowDateListener implements DatePickerDialog.OnDateSetListener {
    // 0: from date picked, 1: to date picked
    public final int kind;
    /**
     * Cast to CashFlowReportActivity on each use, so any other object fails with
     * ClassCastException when a date is set.
     */
    public final Object activity;
    /**
     * Cast to SimpleDateFormat; its pattern decides the stored fromDate or toDate string, not the
     * visible label.
     */
    public final Object dateFormat;

    public CashFlowDateListener(int i, Object obj, Object obj2) {
        this.kind = i;
        this.activity = obj;
        this.dateFormat = obj2;
    }

    @Override
    public final void onDateSet(DatePicker datePicker, int i, int i2, int i3) {
        String str;
        if (this.kind != 0) {
            if (this.kind != 1) {
                // Any kind other than 0 or 1 throws a NullPointerException here.
                throw null;
            }
            Calendar calendar = ((CashFlowReportActivity) this.activity).toCalendar;
            str = "toCalendar";
            if (calendar != null) {
                // set(year, month, day) changes only those three fields, so the time of day
                // already in the Calendar is kept.
                calendar.set(i, i2, i3);
                CashFlowReportActivity cashFlowReportActivity = (CashFlowReportActivity) this.activity;
                SimpleDateFormat simpleDateFormat = (SimpleDateFormat) this.dateFormat;
                Calendar calendar2 = cashFlowReportActivity.toCalendar;
                if (calendar2 != null) {
                    String format = simpleDateFormat.format(calendar2.getTime());
                    Intrinsics.checkNotNullExpressionValue(format, "dateFormat.format(toCalendar.time)");
                    cashFlowReportActivity.toDate = format;
                    TextView textView = (TextView) ((CashFlowReportActivity) this.activity).findViewById(R.id.cashFlowReportToDateTv);
                    Intrinsics.checkNotNullExpressionValue(textView, "cashFlowReportToDateTv");
                    // The label shows the stored toDate reformatted by formatDayMonthYear rather
                    // than the raw SimpleDateFormat output.
                    textView.setText(app.ext.DateFormatExtensionsKt.formatDayMonthYear(((CashFlowReportActivity) this.activity).getToDate()));
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException(str);
                throw null;
            }
        } else {
            Calendar calendar3 = ((CashFlowReportActivity) this.activity).fromCalendar;
            str = "fromCalendar";
            if (calendar3 != null) {
                calendar3.set(i, i2, i3);
                CashFlowReportActivity cashFlowReportActivity2 = (CashFlowReportActivity) this.activity;
                SimpleDateFormat simpleDateFormat2 = (SimpleDateFormat) this.dateFormat;
                Calendar calendar4 = cashFlowReportActivity2.fromCalendar;
                if (calendar4 != null) {
                    String format2 = simpleDateFormat2.format(calendar4.getTime());
                    Intrinsics.checkNotNullExpressionValue(format2, "dateFormat.format(fromCalendar.time)");
                    cashFlowReportActivity2.fromDate = format2;
                    TextView textView2 = (TextView) ((CashFlowReportActivity) this.activity).findViewById(R.id.cashFlowReportFromDateTv);
                    Intrinsics.checkNotNullExpressionValue(textView2, "cashFlowReportFromDateTv");
                    textView2.setText(app.ext.DateFormatExtensionsKt.formatDayMonthYear(((CashFlowReportActivity) this.activity).getFromDate()));
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException(str);
                throw null;
            }
        }
        // Reached only when the picked side's Calendar is null; str names toCalendar or
        // fromCalendar accordingly.
        Intrinsics.throwUninitializedPropertyAccessException(str);
        throw null;
    }
}
