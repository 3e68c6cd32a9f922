/*
 * Wraps two touch callbacks for ImageViewerView as a one-argument Kotlin function that takes a
 * MotionEvent and returns Boolean.FALSE in both modes. Mode 0 passes single taps on to the view,
 * and mode 1 sets wasDoubleTapped from the view's scale state.
 */
package unnamed;

import android.view.MotionEvent;

import com.stfalcon.imageviewer.viewer.view.ImageViewerView;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class TouchMotionLambda extends Lambda implements Function1 {
    public final int mode;
    public final Object view;

    @Override
    public final Object invoke(Object event) {
        // Both modes return this same FALSE value; their work is done through side effects on the
        // view.
        Boolean handled = Boolean.FALSE;
        int mode = this.mode;
        if (mode == 0) {
            MotionEvent motionEvent = (MotionEvent) event;
            Intrinsics.checkNotNullParameter(motionEvent, "it");
            ImageViewerView touchHandlerView = (ImageViewerView) this.view;
            // Mode 0 forwards the event only while the pager is idle.
            if (touchHandlerView.isPagerIdle()) {
                // The overlay-click flag is read from the view at tap time and passed along with
                // the event.
                touchHandlerView.handleSingleTap(motionEvent, touchHandlerView.isOverlayWasClicked);
            }
            return handled;
        } else if (mode == 1) {
            MotionEvent motionEvent2 = (MotionEvent) event;
            Intrinsics.checkNotNullParameter(motionEvent2, "it");
            ImageViewerView touchHandlerView2 = (ImageViewerView) this.view;
            // Mode 1 ignores the event itself and stores the negation of isScaled().
            touchHandlerView2.wasDoubleTapped = !touchHandlerView2.isScaled();
            return handled;
        } else {
            // Any mode other than 0 or 1 throws a NullPointerException via throw null.
            throw null;
        }
    }

    public TouchMotionLambda(int mode, Object view) {
        // An arity of 1 matches the single MotionEvent parameter of invoke.
        super(1);
        this.mode = mode;
        this.view = view;
    }
}
