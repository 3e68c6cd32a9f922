// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no package registry serves.
package com.github.mikephil.charting.data;

/** One data point: x, y and an optional attached object. */
public class Entry {
    private float mX;
    private float mY;
    private Object mData;

    public Entry(float x, float y) { mX = x; mY = y; }
    public Entry(float x, float y, Object data) { this(x, y); mData = data; }

    public float getX() { return mX; }
    public float getY() { return mY; }
    public Object getData() { return mData; }
}
