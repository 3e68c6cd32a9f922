// Stand-in for StfalconImageViewer (com.github.stfalcon-studio:StfalconImageViewer), which no package registry serves.
package com.stfalcon.imageviewer.viewer.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

/**
 * The viewer's root view: the image pager with an optional overlay on top. The gesture callbacks
 * (unnamed.TouchMotionLambda) read and set its tap state.
 */
public class ImageViewerView extends FrameLayout {
    public final ViewPager imagesPager;
    public View overlayView;
    /** True while the touch being handled began on the overlay. */
    public boolean isOverlayWasClicked;
    public boolean wasDoubleTapped;
    private int pagerState = ViewPager.SCROLL_STATE_IDLE;

    public ImageViewerView(Context context) {
        super(context);
        imagesPager = new ViewPager(context);
        imagesPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                pagerState = state;
            }
        });
        addView(imagesPager, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /** True when the pager is neither being dragged nor settling on a page. */
    public boolean isPagerIdle() {
        return pagerState == ViewPager.SCROLL_STATE_IDLE;
    }

    /** The stand-in's pages are plain ImageViews, which never zoom. */
    public boolean isScaled() {
        return false;
    }

    /**
     * A tap outside the overlay shows or hides it. A tap on the overlay, or any tap when there is
     * no overlay, goes on to the views below as usual.
     */
    public void handleSingleTap(MotionEvent event, boolean overlayWasClicked) {
        if (overlayView != null && !overlayWasClicked) {
            overlayView.setVisibility(overlayView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        } else {
            super.dispatchTouchEvent(event);
        }
    }
}
