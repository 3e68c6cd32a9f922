// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no package registry serves.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.List;

/** The bar data sets of a BarChart; each bar is barWidth x-units wide. */
public class BarData extends ChartData<IBarDataSet> {
    private float mBarWidth = 0.85f;

    public BarData(List<IBarDataSet> dataSets) { super(dataSets); }

    public float getBarWidth() { return mBarWidth; }

    @Override
    public List<BarEntry> getAllEntries() {
        List<BarEntry> all = new ArrayList<>();
        for (IBarDataSet set : mDataSets) all.addAll(set.getEntries());
        return all;
    }
}
