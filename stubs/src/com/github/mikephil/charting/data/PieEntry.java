// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no package registry serves.
package com.github.mikephil.charting.data;

/** One pie slice: its value (kept as y) and an optional label or attached object. */
public class PieEntry extends Entry {
    private String mLabel;

    public PieEntry(float value, String label) { super(0f, value); mLabel = label; }
    public PieEntry(float value, Object data) { super(0f, value, data); }

    public float getValue() { return getY(); }
    public String getLabel() { return mLabel; }
}
