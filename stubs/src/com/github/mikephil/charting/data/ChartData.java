// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no package registry serves.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

/** The data sets one chart shows. */
public abstract class ChartData<T> {
    protected final List<T> mDataSets;

    protected ChartData(List<T> dataSets) { mDataSets = new ArrayList<>(dataSets); }

    public List<T> getDataSets() { return mDataSets; }
    public int getDataSetCount() { return mDataSets.size(); }

    /** The entries of every data set, in order. */
    public abstract List<? extends Entry> getAllEntries();

    public int getEntryCount() { return getAllEntries().size(); }
    public float getYMin() { float m = Float.MAX_VALUE; for (Entry e : getAllEntries()) m = Math.min(m, e.getY()); return m; }
    public float getYMax() { float m = -Float.MAX_VALUE; for (Entry e : getAllEntries()) m = Math.max(m, e.getY()); return m; }
    public float getXMin() { float m = Float.MAX_VALUE; for (Entry e : getAllEntries()) m = Math.min(m, e.getX()); return m; }
    public float getXMax() { float m = -Float.MAX_VALUE; for (Entry e : getAllEntries()) m = Math.max(m, e.getX()); return m; }
}
