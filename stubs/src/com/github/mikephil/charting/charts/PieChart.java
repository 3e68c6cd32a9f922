// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no package registry serves.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws the entries as a ring of slices starting at the top, clockwise, each slice sized by its
 * share of the total, with the value text in the middle of the slice.
 */
public class PieChart extends Chart<PieData> {
    private int mHoleColor = Color.WHITE;
    private float mHoleRadiusPercent = 50f;
    private float mTransparentCircleRadiusPercent = 55f;
    private boolean mRotationEnabled = true;
    private final Path mPath = new Path();

    public PieChart(Context context) { super(context); }
    public PieChart(Context context, AttributeSet attrs) { super(context, attrs); }
    public PieChart(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    public int getHoleColor() { return mHoleColor; }
    public void setHoleColor(int color) { mHoleColor = color; }
    /** Radius, in percent of the pie radius, of the translucent ring drawn around the hole. */
    public float getTransparentCircleRadius() { return mTransparentCircleRadiusPercent; }
    public void setTransparentCircleRadius(float percent) { mTransparentCircleRadiusPercent = percent; }
    /** Kept for the callers; this chart takes no rotation gestures. */
    public boolean isRotationEnabled() { return mRotationEnabled; }
    public void setRotationEnabled(boolean enabled) { mRotationEnabled = enabled; }

    @Override
    protected List<Object[]> getLegendItems() {
        List<Object[]> items = new ArrayList<>();
        PieDataSet set = mData.getDataSet();
        for (int i = 0; i < set.getEntryCount(); i++) {
            String label = set.getEntryForIndex(i).getLabel();
            if (label != null) items.add(new Object[]{label, set.getColor(i)});
        }
        return items;
    }

    @Override
    protected void drawChart(Canvas canvas, RectF area) {
        PieDataSet set = mData.getDataSet();
        float total = 0f;
        for (PieEntry e : set.getEntries()) total += Math.abs(e.getValue());
        if (total <= 0f) return;

        float radius = Math.min(area.width(), area.height()) / 2f - dp(4f);
        if (radius <= 0f) return;
        float cx = area.centerX(), cy = area.centerY();
        float holeRadius = radius * mHoleRadiusPercent / 100f;
        RectF outer = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        RectF inner = new RectF(cx - holeRadius, cy - holeRadius, cx + holeRadius, cy + holeRadius);
        mViewPortHandler.setContent(outer.left, outer.top, outer.right, outer.bottom);
        // the gap between slices, as an angle at the outer edge
        float gapAngle = (float) Math.toDegrees(dp(set.getSliceSpace()) / radius);

        mPaint.setStyle(Paint.Style.FILL);
        float angle = 270f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            float sweep = Math.abs(set.getEntryForIndex(i).getValue()) / total * 360f;
            float gap = set.getEntryCount() > 1 ? Math.min(gapAngle, sweep) : 0f;
            float drawSweep = sweep - gap;
            if (drawSweep > 0f) {
                mPaint.setColor(set.getColor(i));
                mPath.reset();
                if (drawSweep >= 360f) {
                    mPath.addCircle(cx, cy, radius, Path.Direction.CW);
                    if (holeRadius > 0f) mPath.addCircle(cx, cy, holeRadius, Path.Direction.CCW);
                } else {
                    mPath.arcTo(outer, angle + gap / 2f, drawSweep);
                    if (holeRadius > 0f) mPath.arcTo(inner, angle + gap / 2f + drawSweep, -drawSweep);
                    else mPath.lineTo(cx, cy);
                    mPath.close();
                }
                canvas.drawPath(mPath, mPaint);
            }
            angle += sweep;
        }

        // translucent ring around the hole, then the hole itself
        if (mTransparentCircleRadiusPercent > mHoleRadiusPercent) {
            mPaint.setColor(mHoleColor);
            mPaint.setAlpha(Color.alpha(mHoleColor) * 100 / 255);
            canvas.drawCircle(cx, cy, radius * mTransparentCircleRadiusPercent / 100f, mPaint);
        }
        if (holeRadius > 0f) {
            mPaint.setColor(mHoleColor);
            canvas.drawCircle(cx, cy, holeRadius, mPaint);
        }

        // Only the value text is drawn in the slices. The library's PieChart also draws each
        // entry's label there by default.
        if (!set.isDrawValuesEnabled()) return;
        mTextPaint.setColor(set.getValueTextColor());
        mTextPaint.setTextSize(dp(set.getValueTextSize()));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        float textRadius = (radius + holeRadius) / 2f;
        angle = 270f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry e = set.getEntryForIndex(i);
            float sweep = Math.abs(e.getValue()) / total * 360f;
            double mid = Math.toRadians(angle + sweep / 2f);
            float x = cx + (float) Math.cos(mid) * textRadius;
            float y = cy + (float) Math.sin(mid) * textRadius + mTextPaint.getTextSize() / 3f;
            if (sweep > 0f) canvas.drawText(set.getFormattedValue(e.getValue()), x, y, mTextPaint);
            angle += sweep;
        }
    }
}
