// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no package registry serves.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

/**
 * Base of the chart views: holds the data and the common settings and draws on the canvas. Without
 * data it shows the no-data text. Subclasses draw the data inside the rectangle left after the
 * padding, extra offsets, legend and description.
 */
public abstract class Chart<T extends ChartData<?>> extends View {
    protected T mData;
    protected final Description mDescription = new Description();
    protected final Legend mLegend = new Legend();
    protected final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    protected final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String mNoDataText = "No chart data available.";
    private int mNoDataTextColor = Color.rgb(247, 189, 51);
    private boolean mTouchEnabled = true;
    private float mExtraLeft, mExtraTop, mExtraRight, mExtraBottom;

    public Chart(Context context) { super(context); }
    public Chart(Context context, AttributeSet attrs) { super(context, attrs); }
    public Chart(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    public T getData() { return mData; }
    public void setData(T data) { mData = data; invalidate(); }

    /** Removes the data; the chart then shows its no-data text. */
    public void clear() { mData = null; invalidate(); }

    /** Ranges are worked out from the data at each draw, so this only asks for a redraw. */
    public void notifyDataSetChanged() { invalidate(); }

    public Description getDescription() { return mDescription; }
    public Legend getLegend() { return mLegend; }
    public ViewPortHandler getViewPortHandler() { return mViewPortHandler; }
    public void setNoDataText(String text) { mNoDataText = text; invalidate(); }
    public void setNoDataTextColor(int color) { mNoDataTextColor = color; invalidate(); }
    public void setTouchEnabled(boolean enabled) { mTouchEnabled = enabled; }

    /** Extra space, in dp, left around the drawn chart. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        mExtraLeft = left; mExtraTop = top; mExtraRight = right; mExtraBottom = bottom;
        invalidate();
    }

    protected float dp(float value) { return value * getResources().getDisplayMetrics().density; }

    /** The labels and colours the legend lists. */
    protected abstract List<Object[]> getLegendItems();

    /** Draws the data inside the area (in view pixels) left for it. */
    protected abstract void drawChart(Canvas canvas, RectF area);

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null || mData.getEntryCount() == 0) {
            if (mNoDataText != null && !mNoDataText.isEmpty()) {
                mTextPaint.setColor(mNoDataTextColor);
                mTextPaint.setTextSize(dp(12f));
                mTextPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mTextPaint);
            }
            return;
        }
        RectF area = new RectF(getPaddingLeft() + dp(mExtraLeft), getPaddingTop() + dp(mExtraTop),
                getWidth() - getPaddingRight() - dp(mExtraRight), getHeight() - getPaddingBottom() - dp(mExtraBottom));
        float lineHeight = dp(mLegend.getTextSize()) * 1.5f;
        List<Object[]> legendItems = mLegend.isEnabled() ? getLegendItems() : null;
        if (legendItems != null && !legendItems.isEmpty()) {
            // one row of colour squares and labels along the bottom
            float x = area.left, y = area.bottom - lineHeight / 3f, box = dp(mLegend.getTextSize());
            mTextPaint.setTextSize(dp(mLegend.getTextSize()));
            mTextPaint.setTextAlign(Paint.Align.LEFT);
            mTextPaint.setColor(mLegend.getTextColor());
            for (Object[] item : legendItems) {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor((Integer) item[1]);
                canvas.drawRect(x, y - box, x + box, y, mPaint);
                x += box * 1.5f;
                canvas.drawText(String.valueOf(item[0]), x, y, mTextPaint);
                x += mTextPaint.measureText(String.valueOf(item[0])) + box;
            }
            area.bottom -= lineHeight;
        }
        if (mDescription.isEnabled() && mDescription.getText() != null && !mDescription.getText().isEmpty()) {
            mTextPaint.setTextSize(dp(mDescription.getTextSize()));
            mTextPaint.setTextAlign(Paint.Align.RIGHT);
            mTextPaint.setColor(mDescription.getTextColor());
            canvas.drawText(mDescription.getText(), area.right, area.bottom - lineHeight / 3f, mTextPaint);
            area.bottom -= lineHeight;
        }
        drawChart(canvas, area);
    }
}
