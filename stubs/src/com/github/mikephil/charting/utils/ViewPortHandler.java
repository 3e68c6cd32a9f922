// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no package registry serves.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

/** The rectangle of the view, in pixels, that the chart's data is drawn in. */
public class ViewPortHandler {
    private final RectF mContentRect = new RectF();

    public RectF getContentRect() { return mContentRect; }
    public void setContent(float left, float top, float right, float bottom) { mContentRect.set(left, top, right, bottom); }
}
