// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no package registry serves.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

/** A data set drawn as bars. */
public interface IBarDataSet {
    List<BarEntry> getEntries();
    int getColor(int index);
    int getValueTextColor();
    float getValueTextSize();
    boolean isDrawValuesEnabled();
    String getFormattedValue(float value);
}
