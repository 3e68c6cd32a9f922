/*
 * Supplies fixed task-creation failure messages lazily through Function0, with one shared instance
 * per cause: INVALID_INTENT for index 0, MISSING_CONFIG for index 1 and MISSING_PARAMS for index
 * 2. Each text starts with the same error prefix and then names its cause.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class InvalidTaskMessage extends Lambda implements Function0 {
    public static final InvalidTaskMessage INVALID_INTENT = new InvalidTaskMessage(0);
    public static final InvalidTaskMessage MISSING_CONFIG = new InvalidTaskMessage(1);
    public static final InvalidTaskMessage MISSING_PARAMS = new InvalidTaskMessage(2);
    public final int index;

    public InvalidTaskMessage(int i) {
        super(0);
        this.index = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.index;
        if (i == 0) {
            return "Error while instantiating new task. Invalid intent received";
        }
        if (i == 1) {
            return "Error while instantiating new task. Missing notification config.";
        }
        if (i == 2) {
            return "Error while instantiating new task. Missing task parameters.";
        }
        // Any other index throws a NullPointerException, since null is thrown.
        throw null;
    }
}
