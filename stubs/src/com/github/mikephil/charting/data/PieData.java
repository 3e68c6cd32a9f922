// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no package registry serves.
package com.github.mikephil.charting.data;

import java.util.Collections;
import java.util.List;

/** The single pie data set of a PieChart. */
public class PieData extends ChartData<PieDataSet> {
    public PieData(PieDataSet dataSet) { super(Collections.singletonList(dataSet)); }

    public PieDataSet getDataSet() { return mDataSets.get(0); }

    @Override
    public List<PieEntry> getAllEntries() { return getDataSet().getEntries(); }
}
