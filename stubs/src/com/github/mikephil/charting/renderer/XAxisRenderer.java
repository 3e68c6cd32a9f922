// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no package registry serves.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Draws the x axis: its line, grid lines and labels. */
public class XAxisRenderer {
    protected final ViewPortHandler mViewPortHandler;
    protected final XAxis mXAxis;
    protected final Transformer mTrans;
    protected final Paint mAxisLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public XAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        mViewPortHandler = viewPortHandler;
        mXAxis = xAxis;
        mTrans = trans;
        mAxisLabelPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** Draws the axis for the x values from min to max; textSizePx is the label size in pixels. */
    public void renderAxis(Canvas c, float min, float max, float textSizePx) {
        if (!mXAxis.isEnabled()) return;
        RectF r = mViewPortHandler.getContentRect();
        boolean top = mXAxis.getPosition() == XAxis.XAxisPosition.TOP
                || mXAxis.getPosition() == XAxis.XAxisPosition.TOP_INSIDE;
        float[] values = mXAxis.computeLabelValues(min, max);
        mLinePaint.setStrokeWidth(1f);
        if (mXAxis.isDrawGridLinesEnabled()) {
            mLinePaint.setColor(mXAxis.getGridColor());
            for (float v : values) {
                float x = mTrans.getPixelX(v);
                c.drawLine(x, r.top, x, r.bottom, mLinePaint);
            }
        }
        if (mXAxis.isDrawAxisLineEnabled()) {
            mLinePaint.setColor(mXAxis.getAxisLineColor());
            float y = top ? r.top : r.bottom;
            c.drawLine(r.left, y, r.right, y, mLinePaint);
        }
        if (mXAxis.isDrawLabelsEnabled()) {
            mAxisLabelPaint.setColor(mXAxis.getTextColor());
            mAxisLabelPaint.setTextSize(textSizePx);
            float angle = mXAxis.getLabelRotationAngle();
            float y = top ? r.top - textSizePx / 2f : r.bottom + textSizePx * 1.3f;
            float dx = 0f;
            if (angle != 0f && !top) {
                // a turned label hangs down from the axis, ending at it
                mAxisLabelPaint.setTextAlign(Paint.Align.RIGHT);
                y = r.bottom + textSizePx / 2f;
                dx = textSizePx / 3f;
            } else {
                mAxisLabelPaint.setTextAlign(Paint.Align.CENTER);
            }
            for (float v : values) {
                drawLabel(c, mXAxis.getFormattedLabel(v), mTrans.getPixelX(v) + dx, y, mAxisLabelPaint, angle);
            }
        }
    }

    /** Draws one label with its baseline at y, centred on x, turned by angleDegrees. */
    protected void drawLabel(Canvas c, String formattedLabel, float x, float y, Paint paint, float angleDegrees) {
        if (formattedLabel == null) return;
        if (angleDegrees != 0f) {
            c.save();
            c.rotate(angleDegrees, x, y);
            c.drawText(formattedLabel, x, y, paint);
            c.restore();
        } else {
            c.drawText(formattedLabel, x, y, paint);
        }
    }
}
