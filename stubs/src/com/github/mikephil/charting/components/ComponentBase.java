// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no package registry serves.
package com.github.mikephil.charting.components;

import android.graphics.Color;

/** Common settings of the chart parts (axes, legend, description). */
public abstract class ComponentBase {
    protected boolean mEnabled = true;
    protected int mTextColor = Color.BLACK;
    protected float mTextSize = 10f;

    public boolean isEnabled() { return mEnabled; }
    public void setEnabled(boolean enabled) { mEnabled = enabled; }
    public int getTextColor() { return mTextColor; }
    public void setTextColor(int color) { mTextColor = color; }
    public float getTextSize() { return mTextSize; }
}
