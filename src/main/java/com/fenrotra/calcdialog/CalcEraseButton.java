package com.fenrotra.calcdialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import shared.calc.ui.CalcPanel;
import shared.calc.ui.CalcStyleable;
import shared.calc.ui.EraseRepeatRunnable;

/**
 * A custom Button that recognizes continuous long press events.
 */
public class CalcEraseButton extends AppCompatImageView {
    public int g;
    public int h;
    public boolean i_2;
    public boolean l;

    public final Handler j;
    public final Runnable k;

    public b m;

    public CalcEraseButton(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // Init attributes
        TypedArray ta = getContext().obtainStyledAttributes(attrs, CalcStyleable.ERASE_BUTTON);
        g = ta.getInt(1, 750);
        h = ta.getInt(2, 100);
        i_2 = ta.getBoolean(0, false);
        ta.recycle();

        j = new Handler();
        k = new EraseRepeatRunnable(this);
    }

    /**
     * Hook into touch events to recreate press-to-repeat functionality
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        boolean handled = super.onTouchEvent(e);

        if (e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_CANCEL) { // Press released or cancelled
            if (null != m) {
                if (g != -1) {
                    j.removeCallbacks(k);
                }
            }
            l = false;
            return true;
        }

        if (e.getAction() == MotionEvent.ACTION_DOWN) { // press start
            l = true;

            // Start repeating erase
            if (null != m) {
                if (this.g != -1) {
                    j.postDelayed(k, this.g);
                    // Vibrate after delay
                    j.postDelayed(new Runnable() {

                        public void run() {
                            if (CalcEraseButton.this.l) {
                                performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                            }
                        }
                    }, g);
                }
                if (this.g != 0) {
                    ((CalcPanel.EraseHandler) this.m).onErase();
                }
            }
            return true;
        }

        return handled;
    }

    public interface b {

    }

}
