// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no package registry serves.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The line data sets of a LineChart. */
public class LineData extends ChartData<LineDataSet> {
    public LineData(LineDataSet... dataSets) { super(Arrays.asList(dataSets)); }

    @Override
    public List<Entry> getAllEntries() {
        List<Entry> all = new ArrayList<>();
        for (LineDataSet set : mDataSets) all.addAll(set.getEntries());
        return all;
    }
}
