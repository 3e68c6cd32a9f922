// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no package registry serves.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;

/**
 * A chart with an x axis and a left and right y axis: works out the value ranges, draws the axes
 * and leaves the data to the subclass. Zoom and scale settings are kept for the callers; this
 * chart takes no gestures.
 */
public abstract class BarLineChartBase<T extends ChartData<?>> extends Chart<T> {
    protected final XAxis mXAxis = new XAxis();
    protected final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    protected final Transformer mTransformer = new Transformer(mViewPortHandler);
    protected XAxisRenderer mXAxisRenderer = new XAxisRenderer(mViewPortHandler, mXAxis, mTransformer);
    private boolean mPinchZoom, mScaleEnabled = true, mDoubleTapToZoom = true, mDrawGridBackground;

    public BarLineChartBase(Context context) { super(context); }
    public BarLineChartBase(Context context, AttributeSet attrs) { super(context, attrs); }
    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    public XAxis getXAxis() { return mXAxis; }
    public YAxis getAxisLeft() { return mAxisLeft; }
    public YAxis getAxisRight() { return mAxisRight; }
    /** Both y axes share one value range, so they share one transformer. */
    public Transformer getTransformer(YAxis.AxisDependency which) { return mTransformer; }
    public void setXAxisRenderer(XAxisRenderer renderer) { mXAxisRenderer = renderer; }
    public void setPinchZoom(boolean enabled) { mPinchZoom = enabled; }
    public void setScaleEnabled(boolean enabled) { mScaleEnabled = enabled; }
    public void setDoubleTapToZoomEnabled(boolean enabled) { mDoubleTapToZoom = enabled; }
    public void setDrawGridBackground(boolean enabled) { mDrawGridBackground = enabled; }

    /** The x range drawn; bar charts widen it by half a bar on each side. */
    protected float[] getXRange() { return new float[]{mData.getXMin(), mData.getXMax()}; }

    /** The y range drawn; bar charts include zero. */
    protected float[] getYRange() { return new float[]{mData.getYMin(), mData.getYMax()}; }

    /** Draws the data sets once the transformer is set up. */
    protected abstract void drawData(Canvas canvas);

    @Override
    protected void drawChart(Canvas canvas, RectF area) {
        float textPx = dp(mXAxis.getTextSize());
        float[] x = getXRange(), y = getYRange();
        if (x[1] - x[0] <= 0f) { x[0] -= 0.5f; x[1] += 0.5f; }
        if (y[1] - y[0] <= 0f) { y[0] -= 1f; y[1] += 1f; }
        float span = y[1] - y[0];
        // room above and below the data for the value texts
        if (y[1] != 0f) y[1] += span * 0.1f;
        if (y[0] != 0f) y[0] -= span * 0.1f;

        // Both y axes show the left axis's values, unlike MPAndroidChart, where each axis works
        // out its own range and labels.
        float[] yLabels = mAxisLeft.computeLabelValues(y[0], y[1]);
        float left = area.left + dp(10f), right = area.right - dp(10f);
        float top = area.top + dp(10f), bottom = area.bottom - dp(10f);
        mTextPaint.setTextSize(textPx);
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawLabelsEnabled()) left += labelWidth(mAxisLeft, yLabels) + dp(4f);
        if (mAxisRight.isEnabled() && mAxisRight.isDrawLabelsEnabled()) right -= labelWidth(mAxisRight, yLabels) + dp(4f);
        // Rotated x labels get no room reserved, unlike MPAndroidChart, which makes room for their
        // rotated height.
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled() && mXAxis.getLabelRotationAngle() == 0f) {
            if (mXAxis.getPosition() == XAxis.XAxisPosition.TOP) top += textPx * 1.5f;
            else bottom -= textPx * 1.5f;
        }
        if (right <= left || bottom <= top) return;
        mViewPortHandler.setContent(left, top, right, bottom);
        mTransformer.prepareMatrixValuePx(x[0], x[1] - x[0], y[0], y[1] - y[0]);

        if (mDrawGridBackground) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(mViewPortHandler.getContentRect(), mPaint);
        }
        drawYAxis(canvas, mAxisLeft, yLabels, textPx);
        drawYAxis(canvas, mAxisRight, yLabels, textPx);
        float[] dataX = new float[]{mData.getXMin(), mData.getXMax()};
        mXAxisRenderer.renderAxis(canvas, dataX[0], dataX[1], textPx);
        drawData(canvas);
    }

    private float labelWidth(YAxis axis, float[] values) {
        float w = 0f;
        for (float v : values) w = Math.max(w, mTextPaint.measureText(axis.getFormattedLabel(v)));
        return w;
    }

    private void drawYAxis(Canvas canvas, YAxis axis, float[] values, float textPx) {
        if (!axis.isEnabled()) return;
        RectF r = mViewPortHandler.getContentRect();
        boolean isLeft = axis.getAxisDependency() == YAxis.AxisDependency.LEFT;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(1f);
        if (axis.isDrawGridLinesEnabled()) {
            mPaint.setColor(axis.getGridColor());
            for (float v : values) {
                float py = mTransformer.getPixelY(v);
                canvas.drawLine(r.left, py, r.right, py, mPaint);
            }
        }
        if (axis.isDrawZeroLineEnabled()) {
            mPaint.setColor(axis.getZeroLineColor());
            float py = mTransformer.getPixelY(0f);
            if (py >= r.top && py <= r.bottom) canvas.drawLine(r.left, py, r.right, py, mPaint);
        }
        if (axis.isDrawAxisLineEnabled()) {
            mPaint.setColor(axis.getAxisLineColor());
            float px = isLeft ? r.left : r.right;
            canvas.drawLine(px, r.top, px, r.bottom, mPaint);
        }
        if (axis.isDrawLabelsEnabled()) {
            mTextPaint.setTextSize(textPx);
            mTextPaint.setColor(axis.getTextColor());
            mTextPaint.setTextAlign(isLeft ? Paint.Align.RIGHT : Paint.Align.LEFT);
            float px = isLeft ? r.left - dp(4f) : r.right + dp(4f);
            for (float v : values) {
                canvas.drawText(axis.getFormattedLabel(v), px, mTransformer.getPixelY(v) + textPx / 3f, mTextPaint);
            }
        }
    }
}
