/*
 * Receives dates picked on the lead editing screen and writes them into the screen's calendars and
 * date text views: id 0 handles the birth date and id 1 the lead date. Each case stores the picked
 * year, month and day in a Calendar, formats that Calendar with the activity's dateFormat, passes
 * the result through formatDayMonthYear and puts it into the matching TextView. The activity's
 * lateinit dateFormat and calendar fields must be assigned before a date is picked, or an
 * UninitializedPropertyAccessException naming the field is thrown.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import app.ext.AppExtensionsKt;

import co.evnero.bossemployee.R;
import co.evnero.bossemployee.module.crm.manageleads.ManageLeadActivity;

import java.text.DateFormat;
import java.util.Calendar;

public final class LeadDateSetListener implements DatePickerDialog.OnDateSetListener {
    // 0: birth date picker, 1: lead date picker
    public final int $id;
    /**
     * Cast to ManageLeadActivity in every case, so it must be one.
     */
    public final Object activity;

    public LeadDateSetListener(int i, Object activity) {
        this.$id = i;
        this.activity = activity;
    }

    @Override
    public final void onDateSet(DatePicker datePicker, int year, int month, int day) {
        switch (this.$id) {
            // Fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH. The picker already reports a
            // zero-based month, so day 15 of March arrives as month 2 and is stored unchanged.
            case 0: {
                ((ManageLeadActivity) this.activity).getCalendar().set(1, year);
                ((ManageLeadActivity) this.activity).getCalendar().set(2, month);
                ((ManageLeadActivity) this.activity).getCalendar().set(5, day);
                TextView textView = (TextView) ((ManageLeadActivity) this.activity).findViewById(R.id.leadBirthDateTv);
                // Throws a NullPointerException if the layout lacks leadBirthDateTv.
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(textView, "leadBirthDateTv");
                DateFormat dateFormat = ((ManageLeadActivity) this.activity).dateFormat;
                if (dateFormat != null) {
                    // Formats the calendar backing field, while the date was written through
                    // getCalendar().
                    Calendar birthCalendar = ((ManageLeadActivity) this.activity).calendar;
                    if (birthCalendar != null) {
                        String format = dateFormat.format(birthCalendar.getTime());
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(format, "dateFormat.format(calendar.time)");
                        textView.setText(app.ext.DateFormatExtensionsKt.formatDayMonthYear(format));
                    } else {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("calendar");
                        throw null;
                    }
                } else {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("dateFormat");
                    throw null;
                }
                return;
            }
            case 1: {
                // The lead date uses its own Calendar, separate from the birth date calendar.
                Calendar leadDateCalendar = ((ManageLeadActivity) this.activity).leadDateCalendar;
                if (leadDateCalendar != null) {
                    // Sets year, month and day in one call; the time-of-day fields keep their
                    // earlier values.
                    leadDateCalendar.set(year, month, day);
                    TextView textView = (TextView) ((ManageLeadActivity) this.activity).findViewById(R.id.leadDateTv);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(textView, "leadDateTv");
                    DateFormat dateFormat = ((ManageLeadActivity) this.activity).dateFormat;
                    if (dateFormat != null) {
                        // Re-reads the field after setting it, with another uninitialized check
                        // before formatting.
                        Calendar selectedCalendar = ((ManageLeadActivity) this.activity).leadDateCalendar;
                        if (selectedCalendar != null) {
                            String format = dateFormat.format(selectedCalendar.getTime());
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(format, "dateFormat.format(leadDateCalendar.time)");
                            textView.setText(app.ext.DateFormatExtensionsKt.formatDayMonthYear(format));
                        } else {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("leadDateCalendar");
                            throw null;
                        }
                    } else {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("dateFormat");
                        throw null;
                    }
                } else {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("leadDateCalendar");
                    throw null;
                }
                return;
            }
            default:
                // Any other id throws a NullPointerException, because throwing a null reference
                // does that.
                throw null;
        }
    }
}
