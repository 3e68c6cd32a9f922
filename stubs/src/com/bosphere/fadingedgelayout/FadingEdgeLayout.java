// Stand-in for FadingEdgeLayout (com.github.bosphere.android-fadingedgelayout), which no package registry serves.
package com.bosphere.fadingedgelayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A FrameLayout whose chosen edges fade out: after the children are drawn, a gradient from
 * transparent at the edge to opaque inside is applied as an alpha mask over each faded edge.
 */
public class FadingEdgeLayout extends FrameLayout {
    private static final int DEFAULT_GRADIENT_SIZE_DP = 80;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int gradientSize;
    private boolean fadeTop, fadeLeft, fadeBottom, fadeRight;

    public FadingEdgeLayout(Context context) {
        this(context, null);
    }

    public FadingEdgeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FadingEdgeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gradientSize = (int) (DEFAULT_GRADIENT_SIZE_DP * context.getResources().getDisplayMetrics().density);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    /** Chooses which edges fade; the layout redraws. */
    public void setFadeEdges(boolean fadeTop, boolean fadeLeft, boolean fadeBottom, boolean fadeRight) {
        this.fadeTop = fadeTop;
        this.fadeLeft = fadeLeft;
        this.fadeBottom = fadeBottom;
        this.fadeRight = fadeRight;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        if (!(fadeTop || fadeLeft || fadeBottom || fadeRight) || width == 0 || height == 0) {
            super.dispatchDraw(canvas);
            return;
        }
        int count = canvas.saveLayer(0, 0, width, height, null);
        super.dispatchDraw(canvas);
        int vSize = Math.min(gradientSize, height / 2);
        int hSize = Math.min(gradientSize, width / 2);
        if (fadeTop) drawFade(canvas, 0, 0, width, vSize, 0, 0, 0, vSize);
        if (fadeBottom) drawFade(canvas, 0, height - vSize, width, height, 0, height, 0, height - vSize);
        if (fadeLeft) drawFade(canvas, 0, 0, hSize, height, 0, 0, hSize, 0);
        if (fadeRight) drawFade(canvas, width - hSize, 0, width, height, width, 0, width - hSize, 0);
        canvas.restoreToCount(count);
    }

    /** Masks the rectangle with a gradient running from transparent at (x0, y0) to opaque at (x1, y1). */
    private void drawFade(Canvas canvas, int left, int top, int right, int bottom, int x0, int y0, int x1, int y1) {
        paint.setShader(new LinearGradient(x0, y0, x1, y1, Color.TRANSPARENT, Color.BLACK, Shader.TileMode.CLAMP));
        canvas.drawRect(left, top, right, bottom, paint);
    }
}
