/*
 * Opens the from-date or to-date picker of a date filter dialog, chosen by the id. Each case cuts
 * year, month and day out of the currently chosen date string using three FeatureConfig ranges,
 * parses them into the dialog's Calendar and copies them into the matching DatePickerDialog with
 * updateDate. It then shows that picker, so the picker opens on the date already chosen. The
 * substrings at those ranges must parse as integers, or Integer.parseInt throws
 * NumberFormatException. If a required lateinit field is unset, an
 * UninitializedPropertyAccessException naming that field is thrown.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;

import app.feature.config.FeatureConfig;
import app.crm.chart.more.DateFilterDialog;

public final class DatePickerOpenListener implements View.OnClickListener {
    // 0: opens the "from" picker, 1: opens the "to" picker
    public final int $id;
    /**
     * Despite the name, holds the DateFilterDialog, which is cast on each click.
     */
    public final Object calendar;


    public DatePickerOpenListener(int i, Object obj) {
        this.$id = i;
        this.calendar = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.$id) {
            // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH. MONTH is zero-based, so
            // the month substring is reduced by one: a month substring of 03 parses to 3 and is
            // stored as 2, which is March.
            case 0:
                // Seed the picker from the currently selected date string
                ((DateFilterDialog) calendar).getCalendar().set(1, Integer.parseInt(kotlin.text.StringsKt.slice(((DateFilterDialog) calendar).getFromDate(), FeatureConfig.INSTANCE.getRangeFirst())));
                ((DateFilterDialog) calendar).getCalendar().set(2, Integer.parseInt(kotlin.text.StringsKt.slice(((DateFilterDialog) calendar).getFromDate(), FeatureConfig.INSTANCE.getRangeSecond())) - 1);
                ((DateFilterDialog) calendar).getCalendar().set(5, Integer.parseInt(kotlin.text.StringsKt.slice(((DateFilterDialog) calendar).getFromDate(), FeatureConfig.INSTANCE.getRangeThird())));
                // Reads the backing field directly; a null value means the lateinit property was
                // never assigned.
                DatePickerDialog fromPicker = ((DateFilterDialog) calendar).fromDatePicker;
                if (fromPicker != null) {
                    Calendar dialogCalendar = ((DateFilterDialog) calendar).calendar;
                    if (dialogCalendar != null) {
                        // updateDate takes a zero-based month, the same as Calendar.MONTH, so the
                        // stored month needs no further adjustment; the year comes from the
                        // calendar field and the month and day come from getCalendar().
                        fromPicker.updateDate(dialogCalendar.get(1), ((DateFilterDialog) calendar).getCalendar().get(2), ((DateFilterDialog) calendar).getCalendar().get(5));
                        // Re-reads the field before showing it, with its own uninitialized check.
                        DatePickerDialog fromPickerToShow = ((DateFilterDialog) calendar).fromDatePicker;
                        if (fromPickerToShow != null) {
                            fromPickerToShow.show();
                            return;
                        } else {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("fromDatePicker");
                            throw null;
                        }
                    } else {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("calendar");
                        throw null;
                    }
                } else {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("fromDatePicker");
                    throw null;
                }
            // Mirrors case 0, but parses the to-date string and drives the to-date picker.
            case 1:
                ((DateFilterDialog) calendar).getCalendar().set(1, Integer.parseInt(kotlin.text.StringsKt.slice(((DateFilterDialog) calendar).getToDate(), FeatureConfig.INSTANCE.getRangeFirst())));
                ((DateFilterDialog) calendar).getCalendar().set(2, Integer.parseInt(kotlin.text.StringsKt.slice(((DateFilterDialog) calendar).getToDate(), FeatureConfig.INSTANCE.getRangeSecond())) - 1);
                ((DateFilterDialog) calendar).getCalendar().set(5, Integer.parseInt(kotlin.text.StringsKt.slice(((DateFilterDialog) calendar).getToDate(), FeatureConfig.INSTANCE.getRangeThird())));
                DatePickerDialog toPicker = ((DateFilterDialog) calendar).toDatePicker;
                if (toPicker != null) {
                    Calendar dialogCalendar = ((DateFilterDialog) calendar).calendar;
                    if (dialogCalendar != null) {
                        // The month passes through unchanged because both Calendar and updateDate
                        // count months from zero.
                        toPicker.updateDate(dialogCalendar.get(1), ((DateFilterDialog) calendar).getCalendar().get(2), ((DateFilterDialog) calendar).getCalendar().get(5));
                        DatePickerDialog toPickerToShow = ((DateFilterDialog) calendar).toDatePicker;
                        if (toPickerToShow != null) {
                            toPickerToShow.show();
                            return;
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
            default:
                // Any other id throws a NullPointerException, because throwing a null reference
                // does that.
                throw null;
        }
    }


}
