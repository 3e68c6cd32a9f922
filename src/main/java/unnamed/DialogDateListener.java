/*
 * Applies a date picked in a DatePickerDialog to DateFilterDialog, with kind 0 updating the start
 * date and kind 1 the end date. Each pick sets year, month and day on the dialog's calendar,
 * formats that calendar with the dialog's dateFormat into fromDate or toDate, and shows it in the
 * matching TextView inside dialogview. The dialog's dateFormat, calendar and dialogview must all
 * be initialized before a date is picked, or the Kotlin uninitialized-property exception is
 * thrown.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import co.evnero.bossemployee.R;

import app.crm.chart.more.DateFilterDialog;
import app.ext.DateFormatExtensionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.text.DateFormat;
import java.util.Calendar;

/**
 * Date callback for DateFilterDialog, and the target must be that dialog. Both kinds write into
 * the dialog's one shared calendar, so it holds whichever date was picked last when updateDateRange
 * runs.
 */
public final class DialogDateListener implements DatePickerDialog.OnDateSetListener {
    // 0: from date picked, 1: to date picked
    public final int kind;
    /**
     * Cast to DateFilterDialog on every access; any other object fails with ClassCastException
     * when a date is set.
     */
    public final Object target;

    public DialogDateListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onDateSet(DatePicker datePicker, int i, int i2, int i3) {
        if (this.kind != 0) {
            if (this.kind != 1) {
                // Kind values other than 0 and 1 end in a NullPointerException.
                throw null;
            }
            // 1 = YEAR, 2 = MONTH, 5 = DAY_OF_MONTH
            ((DateFilterDialog) this.target).getCalendar().set(1, i);
            ((DateFilterDialog) this.target).getCalendar().set(2, i2);
            ((DateFilterDialog) this.target).getCalendar().set(5, i3);
            // The date is written through getCalendar(), while formatting below reads the calendar
            // field directly and checks it for null.
            DateFilterDialog dateFilterDialog = (DateFilterDialog) this.target;
            DateFormat dateFormat = dateFilterDialog.dateFormat;
            // dateFormat is checked before calendar, so when both are missing the error names
            // dateFormat.
            if (dateFormat == null) {
                Intrinsics.throwUninitializedPropertyAccessException("dateFormat");
                throw null;
            }
            Calendar calendar = dateFilterDialog.calendar;
            if (calendar != null) {
                String format = dateFormat.format(calendar.getTime());
                Intrinsics.checkNotNullExpressionValue(format, "dateFormat.format(calendar.time)");
                // toDate keeps the dateFormat pattern; only the label text is converted by
                // formatDayMonthYear.
                dateFilterDialog.toDate = format;
                View view = ((DateFilterDialog) this.target).dialogview;
                if (view != null) {
                    TextView textView = (TextView) view.findViewById(R.id.toDateTv);
                    Intrinsics.checkNotNullExpressionValue(textView, "dialogview.toDateTv");
                    textView.setText(DateFormatExtensionsKt.formatDayMonthYear(((DateFilterDialog) this.target).getToDate()));
                    DateFilterDialog dateFilterDialog2 = (DateFilterDialog) this.target;
                    // Adjustment runs after the label update, and only when hideDate is set.
                    if (dateFilterDialog2.getHideDate()) {
                        Calendar calendar2 = dateFilterDialog2.calendar;
                        if (calendar2 != null) {
                            // The shared calendar passed here holds the end date just picked, so
                            // picking 10 March with kind 1 hands updateDateRange a calendar set to
                            // 10 March.
                            DateFilterDialog.Companion.updateDateRange(dateFilterDialog2, calendar2);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("calendar");
                            throw null;
                        }
                    }
                } else {
                    // dialogview is null until the dialog's view has been assigned; a pick before
                    // that throws here after toDate has already been stored.
                    Intrinsics.throwUninitializedPropertyAccessException("dialogview");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("calendar");
                throw null;
            }
        } else {
            ((DateFilterDialog) this.target).getCalendar().set(1, i);
            ((DateFilterDialog) this.target).getCalendar().set(2, i2);
            ((DateFilterDialog) this.target).getCalendar().set(5, i3);
            // Start-date branch: the same steps as above, but the result goes to fromDate and
            // fromDateTv.
            DateFilterDialog dateFilterDialog3 = (DateFilterDialog) this.target;
            DateFormat dateFormat2 = dateFilterDialog3.dateFormat;
            if (dateFormat2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("dateFormat");
                throw null;
            }
            Calendar calendar3 = dateFilterDialog3.calendar;
            if (calendar3 != null) {
                String format2 = dateFormat2.format(calendar3.getTime());
                Intrinsics.checkNotNullExpressionValue(format2, "dateFormat.format(calendar.time)");
                dateFilterDialog3.fromDate = format2;
                View view2 = ((DateFilterDialog) this.target).dialogview;
                if (view2 != null) {
                    TextView textView2 = (TextView) view2.findViewById(R.id.fromDateTv);
                    Intrinsics.checkNotNullExpressionValue(textView2, "dialogview.fromDateTv");
                    textView2.setText(DateFormatExtensionsKt.formatDayMonthYear(((DateFilterDialog) this.target).getFromDate()));
                    DateFilterDialog dateFilterDialog4 = (DateFilterDialog) this.target;
                    if (dateFilterDialog4.getHideDate()) {
                        Calendar calendar4 = dateFilterDialog4.calendar;
                        if (calendar4 != null) {
                            // Here the shared calendar holds the start date just picked, so
                            // updateDateRange receives that date instead.
                            DateFilterDialog.Companion.updateDateRange(dateFilterDialog4, calendar4);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("calendar");
                            throw null;
                        }
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("dialogview");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("calendar");
                throw null;
            }
        }
    }
}
