// Stand-in for TimelineView (com.github.vipulasri:timelineview), which no package registry serves.
package com.github.vipulasri.timelineview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * A vertical timeline cell: a marker drawable in the middle, a line from the top edge to the
 * marker (start line) and one from the marker to the bottom edge (end line). The first row of a
 * list has no start line, the last none end line, a lone row neither.
 */
public class TimelineView extends View {
    public static final int NORMAL = 0;
    public static final int START = 1;
    public static final int END = 2;
    public static final int ONLYONE = 3;

    private Drawable marker;
    private int startLineColor = Color.GRAY;
    private int endLineColor = Color.GRAY;
    private int viewType = NORMAL;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TimelineView(Context context) {
        this(context, null);
    }

    public TimelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    /** The view type of a row at position among totalSize rows. */
    public static int getTimeLineViewType(int position, int totalSize) {
        if (totalSize == 1) return ONLYONE;
        if (position == 0) return START;
        if (position == totalSize - 1) return END;
        return NORMAL;
    }

    public Drawable getMarker() {
        return marker;
    }

    public void setMarker(Drawable marker) {
        this.marker = marker;
        invalidate();
    }

    public void setStartLineColor(int color, int viewType) {
        this.startLineColor = color;
        this.viewType = viewType;
        invalidate();
    }

    public void setEndLineColor(int color, int viewType) {
        this.endLineColor = color;
        this.viewType = viewType;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int minSize = (int) (20 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(Math.max(minSize, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(minSize, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        int size = Math.min(width, height);
        size = Math.min(size, (int) (20 * getResources().getDisplayMetrics().density));
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        int left = (int) (cx - size / 2f), top = (int) (cy - size / 2f);
        if (viewType != START && viewType != ONLYONE) {
            linePaint.setColor(startLineColor);
            canvas.drawLine(cx, 0, cx, top, linePaint);
        }
        if (viewType != END && viewType != ONLYONE) {
            linePaint.setColor(endLineColor);
            canvas.drawLine(cx, top + size, cx, getHeight(), linePaint);
        }
        if (marker != null) {
            marker.setBounds(left, top, left + size, top + size);
            marker.draw(canvas);
        }
    }
}
