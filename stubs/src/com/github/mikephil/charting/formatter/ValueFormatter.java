// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no package registry serves.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

/** Turns chart values into the text drawn for data points and axis labels. */
public abstract class ValueFormatter {

    /** Text for a value; by default the number with at most one decimal. */
    public String getFormattedValue(float value) {
        return value == (long) value ? String.valueOf((long) value) : String.format("%.1f", value);
    }

    /** Text for an axis label at the given axis value. */
    public String getAxisLabel(float value, AxisBase axis) {
        return getFormattedValue(value);
    }
}
