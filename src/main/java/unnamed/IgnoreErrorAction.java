/*
 * Provides one-argument functions that discard their argument; the two shared instances differ
 * only in mode.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class IgnoreErrorAction extends Lambda implements Function1 {
    public static final IgnoreErrorAction IGNORE_ERROR_ALT = new IgnoreErrorAction(1);
    public static final IgnoreErrorAction IGNORE_ERROR = new IgnoreErrorAction(0);
    /**
     * Only 0 and 1 return null; any other mode makes invoke throw a NullPointerException.
     */
    public final int mode;

    // The given throwable is ignored in both modes.
    @Override
    public final Object invoke(Object obj) {
        int mode = this.mode;
        if (mode != 0) {
            if (mode != 1) {
                throw null;
            }
            return null;
        }
        return null;
    }

    public IgnoreErrorAction(int i) {
        super(1);
        this.mode = i;
    }
}
