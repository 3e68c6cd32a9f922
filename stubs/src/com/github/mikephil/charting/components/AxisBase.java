// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no package registry serves.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.ValueFormatter;

/** Settings shared by the x and y axes. */
public abstract class AxisBase extends ComponentBase {
    protected ValueFormatter mValueFormatter;
    protected int mGridColor = Color.GRAY;
    protected int mAxisLineColor = Color.GRAY;
    protected int mLabelCount = 6;
    protected float mGranularity = 1f;
    protected boolean mGranularityEnabled = false;
    protected boolean mDrawGridLines = true;
    protected boolean mDrawAxisLine = true;
    protected boolean mDrawLabels = true;
    protected boolean mCenterAxisLabels = false;

    public ValueFormatter getValueFormatter() { return mValueFormatter; }
    public void setValueFormatter(ValueFormatter formatter) { mValueFormatter = formatter; }

    /** The label text for an axis value, through the formatter when one is set. */
    public String getFormattedLabel(float value) {
        if (mValueFormatter != null) return mValueFormatter.getAxisLabel(value, this);
        // With no formatter, whole values print as integers and others with one decimal. The
        // library's default axis formatter instead takes its decimal count from the label spacing.
        return value == (long) value ? String.valueOf((long) value) : String.format("%.1f", value);
    }

    public int getGridColor() { return mGridColor; }
    public void setGridColor(int color) { mGridColor = color; }
    public int getAxisLineColor() { return mAxisLineColor; }
    public void setAxisLineColor(int color) { mAxisLineColor = color; }
    public int getLabelCount() { return mLabelCount; }
    public void setLabelCount(int count) { mLabelCount = Math.max(2, Math.min(25, count)); }
    public float getGranularity() { return mGranularity; }
    public void setGranularity(float granularity) { mGranularity = granularity; mGranularityEnabled = true; }
    public boolean isGranularityEnabled() { return mGranularityEnabled; }
    public void setGranularityEnabled(boolean enabled) { mGranularityEnabled = enabled; }
    public boolean isDrawGridLinesEnabled() { return mDrawGridLines; }
    public void setDrawGridLines(boolean enabled) { mDrawGridLines = enabled; }
    public boolean isDrawAxisLineEnabled() { return mDrawAxisLine; }
    public void setDrawAxisLine(boolean enabled) { mDrawAxisLine = enabled; }
    public boolean isDrawLabelsEnabled() { return mDrawLabels; }
    public void setDrawLabels(boolean enabled) { mDrawLabels = enabled; }
    public boolean isCenterAxisLabels() { return mCenterAxisLabels; }
    public void setCenterAxisLabels(boolean enabled) { mCenterAxisLabels = enabled; }

    /** Evenly spaced label values from min to max, about labelCount of them, stepped by whole granularity when enabled. */
    public float[] computeLabelValues(float min, float max) {
        float range = max - min;
        if (range <= 0) return new float[]{min};
        // The library divides the range by the label count and uses granularity only as a minimum
        // interval. Here the range is split into labelCount - 1 steps, and with granularity
        // enabled the step is rounded up to a whole multiple of it.
        float step = range / (mLabelCount - 1);
        if (mGranularityEnabled && mGranularity > 0f) {
            step = (float) Math.ceil(step / mGranularity) * mGranularity;
        } else {
            // round the step up to 1, 2, 3 or 5 times a power of ten
            double magnitude = Math.pow(10, Math.floor(Math.log10(step)));
            double unit = step / magnitude;
            step = (float) ((unit <= 1 ? 1 : unit <= 2 ? 2 : unit <= 3 ? 3 : unit <= 5 ? 5 : 10) * magnitude);
        }
        float first = (float) Math.ceil(min / step) * step + 0f; // + 0f turns -0 into 0
        int n = (int) Math.floor((max - first) / step + 1e-4) + 1;
        float[] values = new float[Math.max(n, 1)];
        for (int i = 0; i < values.length; i++) {
            values[i] = first + i * step + (mCenterAxisLabels ? step / 2f : 0f);
        }
        return values;
    }
}
