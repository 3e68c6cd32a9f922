/*
 * Receives the dates picked in the from-date and to-date pickers of DateFilterDialog and writes
 * each into the dialog's shared Calendar, its date string field and its label. which 0 updates
 * fromDate and fromDateTv, and which 1 updates toDate and toDateTv. After either update, when the
 * dialog's hideDate flag is set, the calendar is passed to
 * DateFilterDialog.Companion.applyDateRange. Both pickers write to the same Calendar, so after a
 * pick it holds the date chosen last by either one. The dialog's dateFormat, calendar and
 * dialogView must be initialised before a pick arrives, or a Kotlin uninitialized-property
 * exception is thrown.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import app.ext.ApiService;
import app.kpi.ui.DateFilterDialog;

import co.evnero.bossemployee.R;

import java.text.DateFormat;
import java.util.Calendar;

public final class DateRangeSetListener implements DatePickerDialog.OnDateSetListener {
    public final int which;
    public final Object target;

    public DateRangeSetListener(int i, Object obj) {
        this.which = i;
        this.target = obj;
    }

    @Override // android.app.DatePickerDialog.OnDateSetListener
    public final void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        int i = this.which;
        // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH. The picker's month is
        // zero-based like Calendar.MONTH, so it is stored unchanged: a pick of 15 March arrives as
        // month 2. Time-of-day fields already in the calendar are kept.
        if (i == 0) {
            ((DateFilterDialog) this.target).getCalendar().set(1, year);
            ((DateFilterDialog) this.target).getCalendar().set(2, month);
            ((DateFilterDialog) this.target).getCalendar().set(5, dayOfMonth);
            DateFilterDialog dateFilterDialog = (DateFilterDialog) this.target;
            DateFormat dateFormat = dateFilterDialog.dateFormat;
            if (dateFormat != null) {
                Calendar calendar = dateFilterDialog.calendar;
                if (calendar != null) {
                    // fromDate keeps the dateFormat text, while the label shows the same date
                    // passed through formatDateLong, so the stored form and the shown form can
                    // differ.
                    String format = dateFormat.format(calendar.getTime());
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(format, "dateFormat.format(calendar.time)");
                    dateFilterDialog.fromDate = format;
                    View view2 = dateFilterDialog.dialogView;
                    if (view2 != null) {
                        TextView textView = (TextView) view2.findViewById(R.id.fromDateTv);
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(textView, "dialogview.fromDateTv");
                        textView.setText(app.ext.AppExtensionsKt.formatDateLong(((DateFilterDialog) this.target).getFromDate()));
                        DateFilterDialog dateFilterDialog2 = (DateFilterDialog) this.target;
                        // With hideDate off, a pick only updates the field and the label.
                        // applyDateRange is reached only when hideDate is on.
                        if (dateFilterDialog2.getHideDate()) {
                            Calendar calendar2 = dateFilterDialog2.calendar;
                            if (calendar2 != null) {
                                // Receives the calendar that was just written, so it sees the date
                                // picked here.
                                DateFilterDialog.Companion.applyDateRange(dateFilterDialog2, calendar2);
                                return;
                            } else {
                                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("calendar");
                                throw null;
                            }
                        } else {
                            return;
                        }
                    } else {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("dialogview");
                        throw null;
                    }
                } else {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("calendar");
                    throw null;
                }
            } else {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("dateFormat");
                throw null;
            }
        } else if (i == 1) {
            ((DateFilterDialog) this.target).getCalendar().set(1, year);
            ((DateFilterDialog) this.target).getCalendar().set(2, month);
            ((DateFilterDialog) this.target).getCalendar().set(5, dayOfMonth);
            // Runs the same steps as the from-date branch, but the result goes to toDate and
            // toDateTv.
            DateFilterDialog dateFilterDialog3 = (DateFilterDialog) this.target;
            DateFormat dateFormat2 = dateFilterDialog3.dateFormat;
            if (dateFormat2 != null) {
                Calendar calendar3 = dateFilterDialog3.calendar;
                if (calendar3 != null) {
                    String format2 = dateFormat2.format(calendar3.getTime());
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(format2, "dateFormat.format(calendar.time)");
                    dateFilterDialog3.toDate = format2;
                    View view3 = dateFilterDialog3.dialogView;
                    if (view3 != null) {
                        TextView textView2 = (TextView) view3.findViewById(R.id.toDateTv);
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(textView2, "dialogview.toDateTv");
                        textView2.setText(app.ext.AppExtensionsKt.formatDateLong(((DateFilterDialog) this.target).getToDate()));
                        DateFilterDialog dateFilterDialog4 = (DateFilterDialog) this.target;
                        if (dateFilterDialog4.getHideDate()) {
                            Calendar calendar4 = dateFilterDialog4.calendar;
                            if (calendar4 != null) {
                                DateFilterDialog.Companion.applyDateRange(dateFilterDialog4, calendar4);
                                return;
                            } else {
                                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("calendar");
                                throw null;
                            }
                        } else {
                            return;
                        }
                    } else {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("dialogview");
                        throw null;
                    }
                } else {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("calendar");
                    throw null;
                }
            } else {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("dateFormat");
                throw null;
            }
        } else {
            // Any which other than 0 or 1 throws NullPointerException.
            throw null;
        }
    }
}
