// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no package registry serves.
package com.github.mikephil.charting.data;

import java.util.List;

/** Entries drawn as pie slices, with a gap between slices. */
public class PieDataSet extends DataSet<PieEntry> {
    private float mSliceSpace = 0f;

    public PieDataSet(List<PieEntry> entries, String label) { super(entries, label); }

    public float getSliceSpace() { return mSliceSpace; }
    public void setSliceSpace(float space) { mSliceSpace = Math.max(0f, Math.min(20f, space)); }
}
