package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import app.ext.AppExtensionsKt;

import co.evnero.bossemployee.R;
import co.evnero.bossemployee.module.crm.manageleads.ManageLeadActivity;

import java.text.DateFormat;
import java.util.Calendar;

/**
 * Handles a date chosen in ManageLeadActivity. activity must be that class or the cast throws
 * ClassCastException.
 */
public final class LeadDateSetListener implements DatePickerDialog.OnDateSetListener {
    // 0: birth date picker, 1: lead date picker
    public final int $id;
    public final Object activity;

    public LeadDateSetListener(int i, Object activity) {
        this.$id = i;
        this.activity = activity;
    }

    @Override
    public final void onDateSet(DatePicker datePicker, int year, int month, int day) {
        switch (this.$id) {
            case 0: {
                // Fields 1, 2 and 5 are Calendar.YEAR, MONTH and DAY_OF_MONTH. Time-of-day fields
                // keep their previous values.
                ManageLeadActivity.getCalendar((ManageLeadActivity) this.activity).set(1, year);
                ManageLeadActivity.getCalendar((ManageLeadActivity) this.activity).set(2, month);
                ManageLeadActivity.getCalendar((ManageLeadActivity) this.activity).set(5, day);
                TextView textView = (TextView) ((ManageLeadActivity) this.activity).findCachedViewById(R.id.leadBirthDateTv);
                l2.p.c.i.d(textView, "leadBirthDateTv");
                DateFormat dateFormat = ((ManageLeadActivity) this.activity).dateFormat;
                // A null dateFormat or calendar ends in a throw rather than a blank label, so both
                // must be set before this picker can fire.
                if (dateFormat != null) {
                    // The label shows whatever the calendar field holds. It is read here apart
                    // from the getCalendar(...) instance set above.
                    Calendar birthCalendar = ((ManageLeadActivity) this.activity).calendar;
                    if (birthCalendar != null) {
                        String format = dateFormat.format(birthCalendar.getTime());
                        l2.p.c.i.d(format, "dateFormat.format(calendar.time)");
                        textView.setText(AppExtensionsKt.formatDayMonthYear(format));
                    } else {
                        l2.p.c.i.l("calendar");
                        throw null;
                    }
                } else {
                    l2.p.c.i.l("dateFormat");
                    throw null;
                }
                return;
            }
            case 1: {
                Calendar leadDateCalendar = ((ManageLeadActivity) this.activity).leadDateCalendar;
                if (leadDateCalendar != null) {
                    // Sets year, month and day in one call. Hour, minute and second stay as they
                    // were.
                    leadDateCalendar.set(year, month, day);
                    TextView textView = (TextView) ((ManageLeadActivity) this.activity).findCachedViewById(R.id.leadDateTv);
                    l2.p.c.i.d(textView, "leadDateTv");
                    DateFormat dateFormat = ((ManageLeadActivity) this.activity).dateFormat;
                    if (dateFormat != null) {
                        Calendar selectedCalendar = ((ManageLeadActivity) this.activity).leadDateCalendar;
                        if (selectedCalendar != null) {
                            String format = dateFormat.format(selectedCalendar.getTime());
                            l2.p.c.i.d(format, "dateFormat.format(leadDateCalendar.time)");
                            textView.setText(AppExtensionsKt.formatDayMonthYear(format));
                        } else {
                            l2.p.c.i.l("leadDateCalendar");
                            throw null;
                        }
                    } else {
                        l2.p.c.i.l("dateFormat");
                        throw null;
                    }
                } else {
                    l2.p.c.i.l("leadDateCalendar");
                    throw null;
                }
                return;
            }
            default:
                // Any $id other than 0 or 1 throws NullPointerException.
                throw null;
        }
    }
}
