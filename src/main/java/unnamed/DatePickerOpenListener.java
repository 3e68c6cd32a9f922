package unnamed;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;

import app.feature.config.FeatureConfig;
import app.crm.chart.more.DateFilterDialog;

/**
 * Opens the from or to picker of a DateFilterDialog, first moving it to the date already chosen.
 * The calendar field must hold that dialog, or the cast throws.
 */
public final class DatePickerOpenListener implements View.OnClickListener {
    // 0: opens the "from" picker, 1: opens the "to" picker
    public final int $id;
    public final Object calendar;


    public DatePickerOpenListener(int i, Object obj) {
        this.$id = i;
        this.calendar = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.$id) {
            case 0:
                // Seed the picker from the currently selected date string
                DateFilterDialog.getCalendar((DateFilterDialog) calendar).set(1, Integer.parseInt(l2.u.e.J(DateFilterDialog.getFromDate((DateFilterDialog) calendar), FeatureConfig.rangeFirst)));
                // The month part is taken as one-based while Calendar.MONTH is zero-based, so 1 is
                // subtracted. A month part of 03 becomes 2.
                DateFilterDialog.getCalendar((DateFilterDialog) calendar).set(2, Integer.parseInt(l2.u.e.J(DateFilterDialog.getFromDate((DateFilterDialog) calendar), FeatureConfig.rangeSecond)) - 1);
                // Each part goes through Integer.parseInt, so an empty or non-numeric piece throws
                // NumberFormatException and no picker opens.
                DateFilterDialog.getCalendar((DateFilterDialog) calendar).set(5, Integer.parseInt(l2.u.e.J(DateFilterDialog.getFromDate((DateFilterDialog) calendar), FeatureConfig.rangeThird)));
                DatePickerDialog fromPicker = ((DateFilterDialog) calendar).fromDatePicker;
                if (fromPicker != null) {
                    Calendar dialogCalendar = ((DateFilterDialog) calendar).calendar;
                    if (dialogCalendar != null) {
                        fromPicker.updateDate(dialogCalendar.get(1), DateFilterDialog.getCalendar((DateFilterDialog) calendar).get(2), DateFilterDialog.getCalendar((DateFilterDialog) calendar).get(5));
                        // The picker is read again before show(). A null at any of these reads
                        // ends in a throw instead of showing.
                        DatePickerDialog fromPickerToShow = ((DateFilterDialog) calendar).fromDatePicker;
                        if (fromPickerToShow != null) {
                            fromPickerToShow.show();
                            return;
                        } else {
                            l2.p.c.i.l("fromDatePicker");
                            throw null;
                        }
                    } else {
                        l2.p.c.i.l("calendar");
                        throw null;
                    }
                } else {
                    l2.p.c.i.l("fromDatePicker");
                    throw null;
                }
            case 1:
                // Same steps as the from case, but seeded from the to-date string and showing
                // toDatePicker.
                DateFilterDialog.getCalendar((DateFilterDialog) calendar).set(1, Integer.parseInt(l2.u.e.J(DateFilterDialog.getToDate((DateFilterDialog) calendar), FeatureConfig.rangeFirst)));
                DateFilterDialog.getCalendar((DateFilterDialog) calendar).set(2, Integer.parseInt(l2.u.e.J(DateFilterDialog.getToDate((DateFilterDialog) calendar), FeatureConfig.rangeSecond)) - 1);
                DateFilterDialog.getCalendar((DateFilterDialog) calendar).set(5, Integer.parseInt(l2.u.e.J(DateFilterDialog.getToDate((DateFilterDialog) calendar), FeatureConfig.rangeThird)));
                DatePickerDialog toPicker = ((DateFilterDialog) calendar).toDatePicker;
                if (toPicker != null) {
                    Calendar dialogCalendar = ((DateFilterDialog) calendar).calendar;
                    if (dialogCalendar != null) {
                        toPicker.updateDate(dialogCalendar.get(1), DateFilterDialog.getCalendar((DateFilterDialog) calendar).get(2), DateFilterDialog.getCalendar((DateFilterDialog) calendar).get(5));
                        DatePickerDialog toPickerToShow = ((DateFilterDialog) calendar).toDatePicker;
                        if (toPickerToShow != null) {
                            toPickerToShow.show();
                            return;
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
            default:
                // Any $id other than 0 or 1 throws NullPointerException.
                throw null;
        }
    }


}
