// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no package registry serves.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

/** A labelled list of entries with the colours and value-text settings they are drawn with. */
public abstract class DataSet<T extends Entry> {
    protected final List<T> mEntries;
    private String mLabel;
    private List<Integer> mColors = new ArrayList<>();
    private int mValueTextColor = Color.BLACK;
    /**
     * Value text defaults to size 10 here, while the library's data sets default to 17.
     */
    private float mValueTextSize = 10f;
    private ValueFormatter mValueFormatter;
    private boolean mDrawValues = true;
    private boolean mHighlightEnabled = true;

    public DataSet(List<T> entries, String label) {
        mEntries = entries == null ? new ArrayList<T>() : entries;
        mLabel = label;
        mColors.add(Color.rgb(140, 234, 255));
    }

    public List<T> getEntries() { return mEntries; }
    public int getEntryCount() { return mEntries.size(); }
    public T getEntryForIndex(int index) { return mEntries.get(index); }
    public String getLabel() { return mLabel; }

    public float getYMin() { float m = Float.MAX_VALUE; for (T e : mEntries) m = Math.min(m, e.getY()); return m; }
    public float getYMax() { float m = -Float.MAX_VALUE; for (T e : mEntries) m = Math.max(m, e.getY()); return m; }
    public float getXMin() { float m = Float.MAX_VALUE; for (T e : mEntries) m = Math.min(m, e.getX()); return m; }
    public float getXMax() { float m = -Float.MAX_VALUE; for (T e : mEntries) m = Math.max(m, e.getX()); return m; }

    public List<Integer> getColors() { return mColors; }
    public void setColors(List<Integer> colors) { mColors = new ArrayList<>(colors); }
    /** The first colour. */
    public int getColor() { return mColors.isEmpty() ? Color.BLACK : mColors.get(0); }
    /** The colour for the entry at index; the colours repeat when there are fewer than entries. */
    public int getColor(int index) { return mColors.isEmpty() ? Color.BLACK : mColors.get(index % mColors.size()); }
    public void setColor(int color) { mColors = new ArrayList<>(); mColors.add(color); }

    public int getValueTextColor() { return mValueTextColor; }
    public void setValueTextColor(int color) { mValueTextColor = color; }
    public float getValueTextSize() { return mValueTextSize; }
    public void setValueTextSize(float size) { mValueTextSize = size; }
    public ValueFormatter getValueFormatter() { return mValueFormatter; }
    public void setValueFormatter(ValueFormatter formatter) { mValueFormatter = formatter; }
    public boolean isDrawValuesEnabled() { return mDrawValues; }
    public boolean isHighlightEnabled() { return mHighlightEnabled; }
    public void setHighlightEnabled(boolean enabled) { mHighlightEnabled = enabled; }

    /** The value text for an entry, through the formatter when one is set. */
    public String getFormattedValue(float value) {
        if (mValueFormatter != null) return mValueFormatter.getFormattedValue(value);
        // Without a formatter this always gives one decimal. The library's default formatter picks
        // its decimal count from the chart's data.
        return String.format("%.1f", value);
    }
}
