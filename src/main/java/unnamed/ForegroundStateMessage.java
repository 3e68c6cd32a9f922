/*
 * Supplies one of two fixed log messages lazily through Function0. HOLD_RELEASE (index 0) returns
 * the un-hold text, and COMPLETE_STOP (index 1) returns the stop text.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ForegroundStateMessage extends Lambda implements Function0 {
    public static final ForegroundStateMessage COMPLETE_STOP = new ForegroundStateMessage(1);
    public static final ForegroundStateMessage HOLD_RELEASE = new ForegroundStateMessage(0);
    public final int index;

    public ForegroundStateMessage(int i) {
        super(0);
        this.index = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.index;
        if (i == 0) {
            return "now un-holded foreground notification";
        }
        if (i == 1) {
            return "All tasks completed, stopping foreground execution";
        }
        // Any other index throws a NullPointerException, since null is thrown.
        throw null;
    }
}
