// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no package registry serves.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.List;

/** Draws each entry as a bar from zero to its value, centred on its x, with its value text. */
public class BarChart extends BarLineChartBase<BarData> {
    private boolean mDrawBarShadow = false;
    private boolean mFitBars = false;

    public BarChart(Context context) { super(context); }
    public BarChart(Context context, AttributeSet attrs) { super(context, attrs); }
    public BarChart(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    /** Draws a light full-height bar behind each bar. */
    public void setDrawBarShadow(boolean enabled) { mDrawBarShadow = enabled; }
    /** Widens the x range by half a bar on each side so the outer bars are shown whole. */
    public void setFitBars(boolean enabled) { mFitBars = enabled; }

    @Override
    protected float[] getXRange() {
        float half = mFitBars ? mData.getBarWidth() / 2f : 0f;
        return new float[]{mData.getXMin() - half, mData.getXMax() + half};
    }

    @Override
    protected float[] getYRange() {
        return new float[]{Math.min(0f, mData.getYMin()), Math.max(0f, mData.getYMax())};
    }

    @Override
    protected List<Object[]> getLegendItems() {
        List<Object[]> items = new ArrayList<>();
        for (IBarDataSet set : mData.getDataSets()) {
            // Only the first colour of each set is listed, unlike MPAndroidChart, which gives a
            // multi-coloured set one square per colour and puts its label after the last.
            if (set instanceof DataSet && ((DataSet<?>) set).getLabel() != null) {
                items.add(new Object[]{((DataSet<?>) set).getLabel(), set.getColor(0)});
            }
        }
        return items;
    }

    @Override
    protected void drawData(Canvas canvas) {
        RectF r = mViewPortHandler.getContentRect();
        float half = mData.getBarWidth() / 2f;
        float zero = Math.max(r.top, Math.min(r.bottom, mTransformer.getPixelY(0f)));
        mPaint.setStyle(Paint.Style.FILL);
        for (IBarDataSet set : mData.getDataSets()) {
            List<BarEntry> entries = set.getEntries();
            mTextPaint.setColor(set.getValueTextColor());
            mTextPaint.setTextSize(dp(set.getValueTextSize()));
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            for (int i = 0; i < entries.size(); i++) {
                BarEntry e = entries.get(i);
                float l = mTransformer.getPixelX(e.getX() - half), rt = mTransformer.getPixelX(e.getX() + half);
                float py = mTransformer.getPixelY(e.getY());
                if (mDrawBarShadow) {
                    mPaint.setColor(Color.rgb(215, 215, 215));
                    canvas.drawRect(l, r.top, rt, r.bottom, mPaint);
                }
                mPaint.setColor(set.getColor(i));
                canvas.drawRect(l, Math.min(py, zero), rt, Math.max(py, zero), mPaint);
                // Values are drawn however many entries there are, unlike MPAndroidChart, which
                // skips them once the entry count reaches the max visible count, 100 by default.
                if (set.isDrawValuesEnabled()) {
                    float ty = e.getY() >= 0f ? py - dp(4f) : py + mTextPaint.getTextSize();
                    canvas.drawText(set.getFormattedValue(e.getY()), (l + rt) / 2f, ty, mTextPaint);
                }
            }
        }
    }
}
