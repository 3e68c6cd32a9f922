package unnamed;

import android.view.MotionEvent;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Both modes take a MotionEvent and always return Boolean.FALSE.
 */
public final class TouchMotionLambda extends Lambda implements Function1 {
    public final int mode;
    public final Object view;

    @Override
    public final Object invoke(Object event) {
        Boolean handled = Boolean.FALSE;
        int mode = this.mode;
        if (mode == 0) {
            MotionEvent motionEvent = (MotionEvent) event;
            Intrinsics.checkNotNullParameter(motionEvent, "it");
            g2.t.a.e.d.b touchHandlerView = (g2.t.a.e.d.b) this.view;
            // Mode 0 forwards the event only while this flag is set.
            if (touchHandlerView.q.e) {
                g2.t.a.e.d.b.b(touchHandlerView, motionEvent, touchHandlerView.y);
            }
            return handled;
        } else if (mode == 1) {
            MotionEvent motionEvent2 = (MotionEvent) event;
            Intrinsics.checkNotNullParameter(motionEvent2, "it");
            g2.t.a.e.d.b touchHandlerView2 = (g2.t.a.e.d.b) this.view;
            // Mode 1 ignores the event itself and stores the negation of f().
            touchHandlerView2.x = !touchHandlerView2.f();
            return handled;
        } else {
            throw null;
        }
    }

    public TouchMotionLambda(int mode, Object view) {
        super(1);
        this.mode = mode;
        this.view = view;
    }
}
