// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no package registry serves.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.ArrayList;
import java.util.List;

/** Draws each data set as a line through its points, with optional fill, circles and value texts. */
public class LineChart extends BarLineChartBase<LineData> {
    private final Path mPath = new Path();

    public LineChart(Context context) { super(context); }
    public LineChart(Context context, AttributeSet attrs) { super(context, attrs); }
    public LineChart(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    @Override
    protected List<Object[]> getLegendItems() {
        List<Object[]> items = new ArrayList<>();
        for (LineDataSet set : mData.getDataSets()) {
            if (set.getLabel() != null) items.add(new Object[]{set.getLabel(), set.getColor()});
        }
        return items;
    }

    @Override
    protected void drawData(Canvas canvas) {
        RectF r = mViewPortHandler.getContentRect();
        for (LineDataSet set : mData.getDataSets()) {
            List<Entry> entries = set.getEntries();
            if (entries.isEmpty()) continue;
            mPath.reset();
            for (int i = 0; i < entries.size(); i++) {
                float px = mTransformer.getPixelX(entries.get(i).getX());
                float py = mTransformer.getPixelY(entries.get(i).getY());
                if (i == 0) mPath.moveTo(px, py); else mPath.lineTo(px, py);
            }
            if (set.isDrawFilledEnabled()) {
                Path fill = new Path(mPath);
                // The fill always runs down to the bottom of the drawing area, unlike
                // MPAndroidChart, whose default fill stops at zero when the set has values on both
                // sides of it.
                fill.lineTo(mTransformer.getPixelX(entries.get(entries.size() - 1).getX()), r.bottom);
                fill.lineTo(mTransformer.getPixelX(entries.get(0).getX()), r.bottom);
                fill.close();
                Drawable drawable = set.getFillDrawable();
                if (drawable != null) {
                    canvas.save();
                    canvas.clipPath(fill);
                    drawable.setBounds((int) r.left, (int) r.top, (int) r.right, (int) r.bottom);
                    drawable.draw(canvas);
                    canvas.restore();
                } else {
                    mPaint.setStyle(Paint.Style.FILL);
                    mPaint.setColor(set.getFillColor());
                    mPaint.setAlpha(85);
                    canvas.drawPath(fill, mPaint);
                }
            }
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(dp(set.getLineWidth()));
            mPaint.setColor(set.getColor());
            canvas.drawPath(mPath, mPaint);

            float radius = set.isDrawCirclesEnabled() ? dp(set.getCircleRadius()) : 0f;
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(set.getCircleColor());
            mTextPaint.setColor(set.getValueTextColor());
            mTextPaint.setTextSize(dp(set.getValueTextSize()));
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            for (Entry e : entries) {
                float px = mTransformer.getPixelX(e.getX());
                float py = mTransformer.getPixelY(e.getY());
                // Circles are drawn solid, unlike MPAndroidChart, which by default draws each with
                // a hole in the hole colour.
                if (radius > 0f) canvas.drawCircle(px, py, radius, mPaint);
                // Values are drawn however many entries there are, unlike MPAndroidChart, which
                // skips them once the entry count reaches the max visible count, 100 by default.
                if (set.isDrawValuesEnabled()) {
                    canvas.drawText(set.getFormattedValue(e.getY()), px, py - radius - dp(4f), mTextPaint);
                }
            }
        }
    }
}
